/*
 * Queues dialogs per page, keyed by activity class name, and shows at most one at a time for each
 * page. add records a dialog with its page, priority and timestamp, then tries to show the next
 * one for the activity now on top. showDialogs picks the lowest priority value, oldest first on
 * ties, then shows it, removes it from the queue and marks the page busy. The dismiss listener
 * only clears the busy flag, so the next dialog waits for another showDialogs call. The pending
 * list and busy map are static and shared by all callers.
 */
package com.quaravel.libs.common.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.quaravel.lib_bean.bean.BaseDialogBean;
import com.quaravel.libs.common.route.ActivityStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DialogQueue {

    /**
     * Pending dialogs; an entry leaves once its dialog has been shown.
     */
    private static final List<BaseDialogBean> dialogs = new ArrayList<>();
    /**
     * Page name to whether one of its dialogs is on screen; a missing entry counts as not showing.
     */
    private static final Map<String, Boolean> pageShowing = new HashMap<>();
    private static DialogQueue instance;

    private DialogQueue() {
    }

    public static DialogQueue getInstance() {
        if (instance == null) {
            synchronized (DialogQueue.class) {
                if (instance == null) {
                    instance = new DialogQueue();
                }
            }
        }
        return instance;
    }

    public void add(String page, int priority, Dialog dialog) {
        // The timestamp breaks ties between equal priorities.
        BaseDialogBean dialogBean = new BaseDialogBean(UUID.randomUUID().toString(), priority, page, System.currentTimeMillis(), dialog);
        dialogs.add(dialogBean);
        // Tries the top activity's page, not the page argument, so a dialog for another page waits
        // until showDialogs runs with that page.
        showDialogs(ActivityStack.getInstance().getTopActivity().getClass().getName());
    }

    public void showDialogs(String page) {
        // A busy page returns at once and its dialogs stay queued.
        if (pageShowing.get(page) != null && pageShowing.get(page)) {
            return;
        }
        BaseDialogBean gr = findNextDialog(page);
        if (gr != null) {
            // If show throws, the dialog stays queued and the page is not marked busy.
            try {
                // Set before show, and it replaces any dismiss listener set on the dialog earlier.
                gr.dialog.setOnDismissListener(dialog -> onDialogDismissed(page, dialog));
                gr.dialog.show();//显示第一个弹窗
                //显示了就移除
                dialogs.remove(gr);
                pageShowing.put(page, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void onDialogDismissed(String page, DialogInterface dialog) {
        pageShowing.put(page, false);
    }

    private BaseDialogBean findNextDialog(String page) {
        List<BaseDialogBean> list = new ArrayList<>();
        for (BaseDialogBean item : dialogs) {
            if (TextUtils.equals(item.bindPage, page)) {
                list.add(item);
            }
        }
        if (CollectionUtils.size(list) > 0) {
            // Ascending order: priorities 2 and 1 put 1 first; two priority-1 entries at times 100
            // and 50 put time 50 first.
            Collections.sort(list, (o1, o2) -> compareDialogs(o1, o2));
            return list.get(0);
        }
        return null;
    }

    private static int compareDialogs(BaseDialogBean bean1, BaseDialogBean bean2) {
        if (bean1.priorityType == bean2.priorityType) {
            // The millisecond gap is cast to int, so gaps beyond Integer.MAX_VALUE (about 24.8
            // days) wrap around.
            return (int) (bean1.time - bean2.time);
        }
        return bean1.priorityType - bean2.priorityType;
    }
}
