/*
 * Wraps a code, message and one location record of type GetBusLocTrailResponse.LocDetail.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;

public class MyLocationResponse implements Serializable {
 public int code;
 public String msg;
 public GetBusLocTrailResponse.LocDetail data;
}
