/*
 * Wraps a code, message and a data block that pairs a Total count with a list of
 * MedicineFeedRecord entries.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.data.MedicineFeedRecord;

import java.io.Serializable;
import java.util.List;

public class MedicineFeedRecordResponse implements Serializable{
	public int code;
	public String msg;
	public MedicineFeedRecordData data;

	public class MedicineFeedRecordData implements Serializable{
		public int Total;
		public List<MedicineFeedRecord> ListObj;
	}
}
