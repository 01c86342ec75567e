/*
 * Reuses IntendChatLogBean unchanged, adding no fields or methods, as a request type.
 */
package com.syderio.teacher.model.request;

import com.syderio.teacher.model.bean.IntendChatLogBean;

public class VisitIntendedRequest extends IntendChatLogBean {
}
