/*
 * Pairs a version number with an array of Group records.
 */
package com.syralia.cca.module.base.bean;

import com.syralia.cca.comp.database.bean.Group;

public class Groups {
    public long version;
    public Group[] rooms;
}
