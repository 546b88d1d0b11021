package com.lannofen.dongfnagjian.water;

/**
 * Told when a bubble of WaterView is tapped: the bubble's centre, its place (DRAWTYPE), its
 * second type code, the steps it held (as text) and the bubble itself.
 */
public interface WaterViewClickListiner {
    void OnViewClickListener(float currentX, float currentY, int DRAWTYPE, String ignoreDRAWTYPE, String id, Water water);
}
