/*
 * Checks that District rows parsed from JSON and saved through ActiveAndroid can be found by code,
 * by level with name, and by parent with level in code order, and that a quoted lookup value is
 * matched literally.
 */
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
        // Gson's fromJson reads leniently, so the unquoted keys and single-quoted values in these
        // strings parse.
        new Gson().fromJson(json, District.class).save();
    }

    @Test
    public void districtsAreFoundByCodeLevelAndParent() {
        save("{code:'990000',name:'测试省',level:1}");
        save("{code:'990100',name:'测试市',level:2,parent:'990000'}");
        save("{code:'990200',name:'测试县',level:2,parent:'990000'}");

        assertEquals("测试市", ((District) new Select().from(District.class).where("code = ?", "990100").executeSingle()).getName());
        District province = new Select().from(District.class).where("level = ?", 1).where("name = ?", "测试省").executeSingle();
        assertEquals("990000", province.getCode());
        // Ordering by code puts 990100 before 990200, so 测试县 is at index 1.
        List<District> cities = new Select().from(District.class).where("parent = ?", "990000").where("level = ?", 2).orderBy("code").execute();
        assertEquals(2, cities.size());
        assertEquals("测试县", cities.get(1).getName());
        // The argument is bound as a parameter and not spliced into the SQL text, so the quotes
        // are compared literally and no row has that code.
        assertNull(new Select().from(District.class).where("code = ?", "x' or '1'='1").executeSingle());
    }
}
