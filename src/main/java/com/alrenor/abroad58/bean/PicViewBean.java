/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.alrenor.abroad58.bean;

public class PicViewBean {
}
