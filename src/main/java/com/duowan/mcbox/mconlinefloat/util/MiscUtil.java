package com.duowan.mcbox.mconlinefloat.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class MiscUtil {
	public static void showToast(Context context, int toast) {
		Toast t = Toast.makeText(context, toast, Toast.LENGTH_LONG);
		t.setGravity(Gravity.BOTTOM, 0, 10);
		t.show();
	}

	// Without a comma the whole text is the first field and the second one stays empty.
	public static String[] splitCsv(String info) {
        // The result can hold other than two fields: "a," splits to one element and "a,b,c" to
        // three.
        String[] fields = {"steve", ""};
		if (!info.contains(",")) {
			fields[0] = info;
		} else {
			fields = info.split(",");
		}

		return fields;
	}
}
