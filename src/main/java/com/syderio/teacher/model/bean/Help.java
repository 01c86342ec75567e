/*
 * Carries one help entry as public strings. HELPER_ID is a String although the sample holds a
 * number, and TITLE has no key in that sample.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class Help implements Serializable {

    /*"HELPER_ID": 1,
			"CONTENT": "xixxxxxxxxxxxxxxxxxxxxxxxxxxxxxx",
			"FilePath": "upfiles/helpfiles/b05c5f1c-fb6b-4df2-9a04-d774c6aab44e.png",
			"CREATETIME": "2019-11-07T18:19:47"*/

    public String HELPER_ID;
    public String TITLE;
    public String CONTENT;
    public String FilePath;
    public String CREATETIME;
}
