package com.cs.soutian;

import com.cs.soutian.base.BaseApplication;
import com.cs.soutian.util.SharedPreferencesManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class AppStartTest extends AppTestBase {

    @Test
    public void applicationStartsWithItsLibraries() {
        assertNotNull(BaseApplication.getInstance());
        assertNotNull(BaseApplication.getInstance().api);
    }

    @Test
    public void listRoundTripsThroughPreferences() {
        SharedPreferencesManager.setDataList("history", Arrays.asList("北京", "招聘"));
        List<String> list = SharedPreferencesManager.getDataList("history");
        assertEquals(Arrays.asList("北京", "招聘"), list);
    }
}
