/*
 * Role events reported with the role's data and the current activity: one at creation, one when
 * its level rises.
 */
package com.evvanor.common.service.distribute;

import android.app.Activity;

import com.evvanor.common.model.QxRoleData;

/**
 * Role reports.
 */
public interface IRoleDataAnaly {

    void roleCreate(Activity activity, QxRoleData data);

    void roleLevelUpdate(Activity activity, QxRoleData data);
}
