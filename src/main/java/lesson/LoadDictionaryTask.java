package lesson;

import android.content.Context;
import android.os.AsyncTask;

import app.data.ChineseRepository;
import app.listener.DatabaseListener;
import config.AppConfig;

/**
 * Installs the dictionary database on first use, off the main thread, as the home screen's start
 * does: opening the database creates it and loads the shipped content into it. The listener hears
 * hideLoadingArea as the work starts, then setupPermissionSection when the database is ready, or
 * onDatabaseError.
 */
public class LoadDictionaryTask extends AsyncTask<Context, Void, Boolean> {

    private final DatabaseListener listener;

    public LoadDictionaryTask(DatabaseListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.hideLoadingArea();
    }

    @Override
    protected Boolean doInBackground(Context... contexts) {
        Context context = contexts[0].getApplicationContext();
        try {
            ChineseRepository repository = ChineseRepository.Companion.getInstance();
            repository.installDatabase(context, AppConfig.values.getDatabaseVersion());
            return repository.isDatabaseInstalled(context);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean installed) {
        if (installed) {
            listener.setupPermissionSection();
        } else {
            listener.onDatabaseError();
        }
    }
}
