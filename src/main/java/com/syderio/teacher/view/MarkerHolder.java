/*
 * Declares no methods, so implementing it adds no obligations to a class.
 */
package com.syderio.teacher.view;

public interface MarkerHolder {
}
