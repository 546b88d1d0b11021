/*
 * Holds a goods item's spec data as parsed beans: the attribute groups, and stock entries that
 * each hold a list of goods info items carrying one tab value. It has only plain getters and
 * setters, and every list stays null until it is set.
 */
package com.lannofen.dongfnagjian.sku;

import com.lannofen.dongfnagjian.bean.NewSpecificationBeans;
import java.util.List;

public class GoodsAttrsBean {
    private List<NewSpecificationBeans.DataDTO> attributes;
    /**
     * Each stock entry nests its own goodsInfo list; nothing in this class links those items to
     * the attributes list.
     */
    private List<StockGoodsBean> stockGoods;

    public List<NewSpecificationBeans.DataDTO> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<NewSpecificationBeans.DataDTO> attributes) {
        this.attributes = attributes;
    }

    public List<StockGoodsBean> getStockGoods() {
        return stockGoods;
    }

    public void setStockGoods(List<StockGoodsBean> stockGoods) {
        this.stockGoods = stockGoods;
    }

    public static class StockGoodsBean {
        private List<GoodsInfoBean> goodsInfo;

        public List<GoodsInfoBean> getGoodsInfo() {
            return goodsInfo;
        }

        public void setGoodsInfo(List<GoodsInfoBean> goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        public static class GoodsInfoBean {
            /**
             * Read and written only through the accessors below; null until set.
             */
            private String tabValue;

            public String getTabValue() {
                return tabValue;
            }

            public void setTabValue(String tabValue) {
                this.tabValue = tabValue;
            }
        }
    }
}
