package com.cyrodor.baselibrary.mvp.view.exam;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The last exam part. The exam of this edition has no tenth section of its own, so the part hands
 * the exam progress it was given on to the report.
 */
public final class ExamGame10View extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ExamFinishView.class);
        intent.putExtra("EXAM_PROGRESS", getIntent().getSerializableExtra("EXAM_PROGRESS"));
        startActivity(intent);
        finish();
    }
}
