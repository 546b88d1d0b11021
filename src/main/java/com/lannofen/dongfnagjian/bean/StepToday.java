package com.lannofen.dongfnagjian.bean;

/** The step-today event MainActivity subscribes to; nobody posts it. */
public class StepToday {
}
