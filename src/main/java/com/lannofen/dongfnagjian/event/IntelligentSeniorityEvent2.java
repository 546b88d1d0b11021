/*
 * An empty class with no fields, so only its type carries meaning.
 */
package com.lannofen.dongfnagjian.event;

public class IntelligentSeniorityEvent2 {
}
