/*
 * An empty class with no fields or methods, usable only as a type or as a base class.
 */
package com.solrino.goodcar.bean;

public class ParentBean {
}
