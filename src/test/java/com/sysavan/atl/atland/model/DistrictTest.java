package com.sysavan.atl.atland.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.activeandroid.query.Select;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DistrictTest {

    private static void save(String json) {
        new Gson().fromJson(json, District.class).save();
    }

    @Test
    public void districtsAreFoundByCodeLevelAndParent() {
        save("{code:'110000',name:'北京市',level:1}");
        save("{code:'320000',name:'江苏省',level:1}");
        save("{code:'320100',name:'南京市',level:2,parent:'320000'}");

        assertEquals("南京市", ((District) new Select().from(District.class).where("code = ?", "320100").executeSingle()).getName());
        List<District> provinces = new Select().from(District.class).where("level = ?", 1).where("name not like '%市'").execute();
        assertEquals(1, provinces.size());
        assertEquals("江苏省", provinces.get(0).getName());
        assertEquals(1, new Select().from(District.class).where("parent = ?", "320000").where("level = ?", 2).execute().size());
        assertNull(new Select().from(District.class).where("code = ?", "x' or '1'='1").executeSingle());
    }
}
