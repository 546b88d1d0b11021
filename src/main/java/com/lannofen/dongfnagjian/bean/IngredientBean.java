package com.lannofen.dongfnagjian.bean;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public class IngredientBean {
}
