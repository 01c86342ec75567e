/*
 * Wraps a code, message and a data block that holds Total and a list of ReplyRecord entries.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.ReplyRecord;

import java.io.Serializable;
import java.util.List;

public class RecycleRecordResponse implements Serializable{
	public int code;
	public String msg;
	public ReplyRecordDate data;

	public class ReplyRecordDate {
		public int Total;
		public List<ReplyRecord> ListObj;
	}
}
