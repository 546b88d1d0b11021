/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.lannofen.dongfnagjian.bean;

public class ResistanceBean  {
}
