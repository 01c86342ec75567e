/*
 * Declares a generic presenter type with no members of its own.
 */
package com.syderio.teacher.ui.base;

public class BasePresenter<V> {
}
