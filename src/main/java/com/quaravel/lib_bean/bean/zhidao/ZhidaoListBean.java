/*
 * List item bean for an adapter that uses MultiItemEntity; mChildList can hold child items of the
 * same type.
 */
package com.quaravel.lib_bean.bean.zhidao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ZhidaoListBean implements MultiItemEntity {

    public static final int GROUP_SYSTEM_NOTIFICATION = 2, GROUP_APP_NOTIFICATION = 1, SINGLE_PUSH_CONTENT = 3;

    public long id;
    public String uid;
    public List<ZhidaoListBean> mChildList;

    @Override
    public int getItemType() {
        // Every instance reports the app-notification type, whatever its id or children.
        return GROUP_APP_NOTIFICATION;
    }
}
