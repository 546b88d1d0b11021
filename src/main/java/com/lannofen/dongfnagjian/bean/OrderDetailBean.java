/*
 * Holds the detail of one order: goods and SKU ids, order number, creation time, counts, prices
 * and statuses, plus two nested records, AddressVoDTO for the buyer's address and SkuInfoDTO for
 * the SKU's name, image and id.
 */
package com.lannofen.dongfnagjian.bean;

public class OrderDetailBean {
    /**
     * Null until set; every detail read goes through getData(), so a caller must null-check it
     * before any getter below.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private String goodsId;
        private AddressVoDTO addressVo;
        private String orderSn;
        /**
         * createTime is kept as text with no date parsing here.
         */
        private String createTime;
        /**
         * payStatus, buyCount, orderType and orderStatus are ints, so absent values read as 0 and
         * cannot be told apart from a real 0; OrderDataBean holds payStatus and orderType as
         * Strings, so code moving between the two converts with String.valueOf or
         * Integer.parseInt.
         */
        private int payStatus;
        private int buyCount;
        /**
         * realPrice is a double while payAmount stays a String; a double carries binary rounding,
         * e.g. 0.1 + 0.2 gives 0.30000000000000004, so values shown to users need formatting such
         * as String.format("%.2f", value).
         */
        private double realPrice;
        private String payAmount;
        private int orderType;
        /**
         * groupStatus remains a String here while the other statuses are ints, so compare it with
         * equals.
         */
        private String groupStatus;
        /**
         * The order holds sku directly and again inside skuInfo, and this class does not keep the
         * two in step.
         */
        private String sku;
        private SkuInfoDTO skuInfo;
        private String goodsName;
        private int orderStatus;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public AddressVoDTO getAddressVo() {
            return addressVo;
        }

        public void setAddressVo(AddressVoDTO addressVo) {
            this.addressVo = addressVo;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public double getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(double realPrice) {
            this.realPrice = realPrice;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getGroupStatus() {
            return groupStatus;
        }

        public void setGroupStatus(String groupStatus) {
            this.groupStatus = groupStatus;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public SkuInfoDTO getSkuInfo() {
            return skuInfo;
        }

        public void setSkuInfo(SkuInfoDTO skuInfo) {
            this.skuInfo = skuInfo;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        /**
         * Every field is a String defaulting to null, so joining them, e.g. province + city +
         * district + address, shows the word "null" for any missing part unless each is checked.
         */
        public static class AddressVoDTO {
            private String buyerName;
            private String phone;
            private String province;
            private String city;
            private String district;
            private String address;

            public String getBuyerName() {
                return buyerName;
            }

            public void setBuyerName(String buyerName) {
                this.buyerName = buyerName;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        /**
         * Unlike the SkuInfoDTO in OrderDataBean, this one also carries sku, so an order's SKU id
         * can be read from either data.getSku() or data.getSkuInfo().getSku().
         */
        public static class SkuInfoDTO {
            private String skuName;
            private String specImg;
            private String sku;

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public String getSpecImg() {
                return specImg;
            }

            public void setSpecImg(String specImg) {
                this.specImg = specImg;
            }

            public String getSku() {
                return sku;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }
        }
    }
}
