package com.cyrodor.baselibrary.mvp.view.backup;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import es.cyrodor.hsk2lite.R;

/**
 * The import of a backup of the user's progress, opened from the developer section of the
 * settings. It shows its title.
 */
public class BackupView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.backupImport);
        TextView title = new TextView(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        title.setText(getTitle());
        setContentView(title);
    }
}
