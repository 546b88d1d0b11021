/*
 * Holds a confirmation response with a message and a list of goods, each goods entry carrying its
 * own coupon list; a coupon is reached as getData().getGoods().get(i).getCoupon().get(j).
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class Order_confirmActivityBean {
    private DataDTO data;
    private String message;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataDTO {
        /**
         * Both lists start null, and get(0) on an empty list throws IndexOutOfBoundsException, so
         * callers check null and size first.
         */
        private List<GoodsDTO> goods;

        public List<GoodsDTO> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsDTO> goods) {
            this.goods = goods;
        }

        public static class GoodsDTO {
            private List<CouponDTO> coupon;

            public List<CouponDTO> getCoupon() {
                return coupon;
            }

            public void setCoupon(List<CouponDTO> coupon) {
                this.coupon = coupon;
            }

            public static class CouponDTO {
                private String youhuiid;
                /**
                 * deduct is a String; taking "5" off "39.80" to get 34.80 needs new BigDecimal on
                 * each value first.
                 */
                private String deduct;

                public String getYouhuiid() {
                    return youhuiid;
                }

                public void setYouhuiid(String youhuiid) {
                    this.youhuiid = youhuiid;
                }

                public String getDeduct() {
                    return deduct;
                }

                public void setDeduct(String deduct) {
                    this.deduct = deduct;
                }
            }
        }
    }
}
