/*
 * Groups download requesters by file MD5: each DownloadBean holds one MD5 and the (id, method)
 * targets waiting on it. addTarget registers a target without duplicating it, getTargetList
 * replays an MD5's targets to a callback, and removeTarget drops that MD5's entry. All three work
 * on a list the caller owns. Only addTarget is synchronized, and it locks on the class.
 */
package com.syralia.cca.module.message.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DownloadBean {

    public String md5;

    public List<Target> idMethods;

    public DownloadBean(String md5, List<Target> idList) {
        this.md5 = md5;
        this.idMethods = idList;
    }

    /**
     * Returns false only when the same id and method pair is already listed for the MD5, and true
     * when it is added. A new target goes to the front: with [(1,A)] stored, adding (2,B) gives
     * [(2,B),(1,A)].
     */
    public static synchronized boolean addTarget(List<DownloadBean> downloadBeanList, String md5, long id, int method) {

        if (downloadBeanList == null) downloadBeanList = new ArrayList<>();

        List<Target> tmpList = new ArrayList<>(Collections.singletonList(new Target(id, method)));

        for (DownloadBean downloadBean : downloadBeanList) {
            if (downloadBean.md5.equals(md5)) {
                // A null or empty target list is replaced by a new list holding only the added
                // target.
                if (downloadBean.idMethods == null || downloadBean.idMethods.isEmpty()) {
                    downloadBean.idMethods = tmpList;
                    return true;
                }

                for (Target target : downloadBean.idMethods) {
                    if (target.id == id && target.method == method) {
                        return false;
                    }
                }

                tmpList.addAll(downloadBean.idMethods);
                downloadBean.idMethods = tmpList;
                return true;
            }
        }

        downloadBeanList.add(new DownloadBean(md5, tmpList));

        return true;
    }

    /**
     * Only the first bean whose MD5 matches and whose target list is non-empty is used. The
     * callback runs once per target, in list order, and beans with null or empty lists are
     * skipped.
     */
    public static void getTargetList(List<DownloadBean> downloadBeanList, String md5, OnTargetCallback callback) {
        if (downloadBeanList == null || downloadBeanList.isEmpty()) return;

        for (DownloadBean downloadBean : downloadBeanList) {
            List<Target> idList = downloadBean.idMethods;
            if (idList == null || idList.isEmpty()) continue;

            if (downloadBean.md5.equals(md5)) {

                for (Target target : downloadBean.idMethods) {
                    callback.callback(target.id, target.method);
                }
                return;
            }
        }


    }

    /**
     * Removes just the first entry with a matching MD5 and stops there.
     */
    public static void removeTarget(List<DownloadBean> downloadBeanList, String md5) {
        if (downloadBeanList == null || downloadBeanList.isEmpty()) return;

        Iterator<DownloadBean> iterator = downloadBeanList.iterator();

        while (iterator.hasNext()) {
            if (iterator.next().md5.equals(md5)) {
                iterator.remove();
                return;
            }
        }
    }

    public interface OnTargetCallback {
        void callback(long id, int method);
    }

    public static class Target {
        public long id;
        public int method;

        public Target(long id, int method) {
            this.id = id;
            this.method = method;
        }
    }
}
