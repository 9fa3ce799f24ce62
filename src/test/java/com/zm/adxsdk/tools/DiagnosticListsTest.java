package com.zm.adxsdk.tools;

import static org.junit.Assert.*;

import android.app.*;
import android.content.pm.*;
import android.view.*;
import android.widget.*;

import org.robolectric.*;

import com.zm.adxsdk.protocol.api.WfSlot;
import com.zm.fission.fataar.R;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiagnosticListsTest {

    @Test
    public void permissionItemsTellWhichPermissionsTheManifestDeclares() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> declared = Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ArrayList items = new DiagnosticManager().getPermissions(app);
        assertEquals(9, items.size());
        for (Object o : items) {
            PermissionItem item = (PermissionItem) o;
            assertEquals(item.label, declared.contains(item.label), item.granted);
        }
        assertEquals("必要", ((PermissionItem) items.get(0)).requirement);
        assertEquals("必要", ((PermissionItem) items.get(2)).requirement); // API 30+ requires it

        DiagnosticManager manager = new DiagnosticManager();
        manager.addEntry("app id", "123");
        assertEquals("123", ((TypeTwoConfig) manager.entries.get(0)).value);
    }

    @Test
    public void slotHistoryRowsShowSlotTypeAndResult() {
        Application app = RuntimeEnvironment.getApplication();
        SlotResult ok = new SlotResult();
        ok.slot = new WfSlot("s1", 5);
        ok.success = true;
        SlotResult failed = new SlotResult();
        failed.slot = new WfSlot("s2", 9);
        SlotHistoryAdapter adapter = new SlotHistoryAdapter(app, new ArrayList<>(Arrays.asList(ok, failed)));
        FrameLayout parent = new FrameLayout(app);

        View row = adapter.getView(0, null, parent);
        assertEquals("s1", text(row, R.id.wf_sdk_df_item_slot_id));
        assertEquals("reward", text(row, R.id.wf_sdk_df_item_slot_style));
        assertEquals(app.getString(R.string.wf_shell_df_slot_success), text(row, R.id.wf_sdk_df_item_result));
        assertEquals(app.getColor(R.color.wf_shell_df_success_warn),
                ((TextView) row.findViewById(R.id.wf_sdk_df_item_result)).getCurrentTextColor());

        row = adapter.getView(1, row, parent); // reused row
        assertEquals("未知", text(row, R.id.wf_sdk_df_item_slot_style));
        assertEquals(app.getString(R.string.wf_shell_df_slot_fail), text(row, R.id.wf_sdk_df_item_result));

        SimpleListAdapter keyValues = new SimpleListAdapter(app, new ArrayList<>(Arrays.asList(new KeyValueItem("k", "v"))));
        row = keyValues.getView(0, null, parent);
        assertEquals("k", text(row, R.id.wf_sdk_df_item_slot_id));
        assertEquals("v", text(row, R.id.wf_sdk_df_item_slot_style));
        assertEquals(View.GONE, row.findViewById(R.id.wf_sdk_df_item_result).getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
