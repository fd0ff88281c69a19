/*
 * Keeps one process-wide, in-memory store of user data: delivery addresses, the area tree, goods
 * categories and a reason object. The address methods find entries by address id. When an added or
 * updated address is marked "yes" as default, every other entry's flag is set to "no". Getters
 * hand out the stored lists themselves, not copies. Only the creation of the instance is
 * synchronized.
 */
package com.valmerex.TutwoStore.cache;

import com.valmerex.TutwoStore.model.address.AreaNode;
import com.valmerex.TutwoStore.model.address.DeliveryAddress;
import com.valmerex.TutwoStore.model.goods.GoodsCategoryInfo;
import com.valmerex.TutwoStore.model.order.ReasonInfo;

import java.util.ArrayList;
import java.util.List;

public class UserDataCache {

    /**
     * Volatile so that a thread reading a non-null instance also sees the object fully
     * constructed.
     */
    private static volatile UserDataCache instance;
    /**
     * Refilled in place by setAreaList, so a list reference taken from getAreaList stays current.
     */
    private List<AreaNode> areaList = new ArrayList<>();
    private List<DeliveryAddress> addressList = new ArrayList<>();
    /**
     * Null until setReasonInfo is called.
     */
    private ReasonInfo reasonInfo;

    /**
     * Unlike the other lists, setCategoryList replaces this reference, so a list obtained earlier
     * no longer reflects the cache.
     */
    private List<GoodsCategoryInfo> categoryList = new ArrayList<>();

    private UserDataCache() {
    }

    public static UserDataCache getInstance() {
        if (instance == null) {
            synchronized (UserDataCache.class) {
                // Checked again under the lock because two threads can both pass the first check;
                // only the first to enter creates the instance.
                if (instance == null) {
                    instance = new UserDataCache();
                }
            }
        }

        return instance;
    }

    /**
     * Requires a non-null address. If it is default ("yes"), every existing entry is set to "no"
     * first, so the appended entry is the only "yes" in the list. Otherwise it is appended and the
     * others are untouched.
     */
    public void addAddressInfo(DeliveryAddress deliveryAddressInfo) {
        if ("yes".equals(deliveryAddressInfo.getIsDefault())) {
            for (DeliveryAddress itemAddressInfo : addressList) {
                itemAddressInfo.setIsDefault("no");
            }
        }
        addressList.add(deliveryAddressInfo);
    }

    /**
     * Clears only addresses; area, category and reason data stay.
     */
    public void clearUserRawCache() {
        addressList.clear();
    }

    public void deleteAddressInfoById(String addressId) {
        for (DeliveryAddress deliveryAddressInfo : addressList) {
            if (deliveryAddressInfo.getAddressId().equals(addressId)) {
                // The break is required: continuing the for-each after remove would throw
                // ConcurrentModificationException. Only the first entry with that id is removed.
                addressList.remove(deliveryAddressInfo);
                break;
            }
        }
    }

    /**
     * Returns the first entry whose id matches, or null when none does.
     */
    public DeliveryAddress getAddressInfoById(String addressId) {
        for (DeliveryAddress deliveryAddressInfo : addressList) {
            if (deliveryAddressInfo.getAddressId().equals(addressId)) {
                return deliveryAddressInfo;
            }
        }
        return null;
    }

    public List<DeliveryAddress> getAddressList() {
        return addressList;
    }

    public List<AreaNode> getAreaList() {
        return areaList;
    }

    public List<GoodsCategoryInfo> getCategoryList() {
        return categoryList;
    }

    public ReasonInfo getReasonInfo() {
        return reasonInfo;
    }

    /**
     * Copies each field of the incoming address onto the stored entry with the same id, keeping
     * that entry's object identity. If the incoming address is "yes", every other entry becomes
     * "no". If no id matches, nothing is added.
     */
    public void setAddressInfo(DeliveryAddress deliveryAddressInfo) {
        for (DeliveryAddress itemAddressInfo : addressList) {
            if (deliveryAddressInfo.getAddressId().equals(itemAddressInfo.getAddressId())) {
                itemAddressInfo.setProvice(deliveryAddressInfo.getProvice());
                itemAddressInfo.setCity(deliveryAddressInfo.getCity());
                itemAddressInfo.setArea(deliveryAddressInfo.getArea());
                itemAddressInfo.setAddress(deliveryAddressInfo.getAddress());
                itemAddressInfo.setRecipientName(deliveryAddressInfo.getRecipientName());
                itemAddressInfo.setMobile(deliveryAddressInfo.getMobile());
                itemAddressInfo.setZipCode(deliveryAddressInfo.getZipCode());
                itemAddressInfo.setLandlineTelephone(deliveryAddressInfo.getLandlineTelephone());
                itemAddressInfo.setIsDefault(deliveryAddressInfo.getIsDefault());
            } else {
                itemAddressInfo.setIsDefault("yes".equals(deliveryAddressInfo.getIsDefault()) ? "no"
                        : itemAddressInfo.getIsDefault());
            }
        }
    }

    /**
     * Copies the given elements into the existing list rather than keeping the caller's list.
     */
    public void setAddressList(List<DeliveryAddress> deliveryAddressInfoList) {
        addressList.clear();
        addressList.addAll(deliveryAddressInfoList);
    }

    public void setAreaList(List<AreaNode> areaList) {
        this.areaList.clear();
        this.areaList.addAll(areaList);
    }

    public void setCategoryList(List<GoodsCategoryInfo> categoryList) {
        this.categoryList = categoryList;
    }

    public void setReasonInfo(ReasonInfo reasonInfo) {
        this.reasonInfo = reasonInfo;
    }

}
