package com.unicom.zworeader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.zworeader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J42: the plugin screen offers the Office plugin; once the Office app is installed it shows it installed. */
@RunWith(RobolectricTestRunner.class)
public class V3PluginActivityTest {

    private static View firstRow(V3PluginActivity page) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) page.findViewById(R.id.lv_plugin);
        return list.getChildAt(0);
    }

    @Test
    public void officePluginIsOfferedThenShownInstalled() {
        ActivityController<V3PluginActivity> screen = Robolectric.buildActivity(V3PluginActivity.class).setup();
        View row = firstRow(screen.get());
        assertEquals("Office格式支持", ((TextView) row.findViewById(R.id.tv_plugin_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_install).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_installed).getVisibility());

        PackageInfo office = new PackageInfo();
        office.packageName = "cn.wps.moffice_eng";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(office);
        screen.pause().resume();
        row = firstRow(screen.get());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_installed).getVisibility());
        row.findViewById(R.id.tv_installed).performClick();
        assertEquals("已安装，如需卸载请使用系统工具卸载", ShadowToast.getTextOfLatestToast());
    }
}
