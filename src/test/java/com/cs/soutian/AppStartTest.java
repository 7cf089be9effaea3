/*
 * Starts the app through the shared test base and checks that the application instance and its api
 * exist. It then round-trips plain strings, a bean list, a cleared list and a single value through
 * SharedPreferencesManager.
 */
package com.cs.soutian;

import com.cs.soutian.base.BaseApplication;
import com.cs.soutian.bean.LableBean;
import com.cs.soutian.util.SharedPreferencesManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTestBase {

    @Test
    public void applicationStartsWithItsLibraries() {
        assertNotNull(BaseApplication.getInstance());
        assertNotNull(BaseApplication.getInstance().api);
    }

    @Test
    public void listRoundTripsThroughPreferences() {
        SharedPreferencesManager.setDataList("history", Arrays.asList("北京", "招聘"));
        List<String> list = SharedPreferencesManager.getDataList("history", String.class);
        assertEquals(Arrays.asList("北京", "招聘"), list);
        // A bean list shows that the element type survives storage. The read-back element must be
        // a LabelsBean for getName to return 生活.
        LableBean.DataBean.LabelsBean label = new LableBean.DataBean.LabelsBean();
        label.setName("生活");
        SharedPreferencesManager.setDataList("labels", Collections.singletonList(label));
        assertEquals("生活", SharedPreferencesManager.getDataList("labels", LableBean.DataBean.LabelsBean.class).get(0).getName());
        SharedPreferencesManager.setValue("city", "上海");
        // Storing null reads back as an empty list rather than null. It leaves the city value
        // stored just before untouched, as the final assert confirms.
        SharedPreferencesManager.setDataList("history", null);
        assertTrue(SharedPreferencesManager.getDataList("history", String.class).isEmpty());
        assertEquals("上海", SharedPreferencesManager.getValue("city"));
    }
}
