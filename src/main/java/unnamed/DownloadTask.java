package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * taskType selects the download. 0 downloads to a file, and any other value fetches account JSON.
 * payload must then be a String path or a ConnectionMonitor, or the casts throw.
 */
public final class DownloadTask extends AsyncTask {
   public final int taskType;
   public final Object payload;

   /**
    * Type 0, with the files directory path as payload. The file is written inside that directory.
    */
   public DownloadTask(Context context) {
      this.taskType = 0;
      this.payload = context.getFilesDir().getAbsolutePath();
   }

   @Override
   public final Object doInBackground(Object[] params) {
      switch(this.taskType) {
      case 0: {
         // Downloads the given URL into news.json in the files directory.
         String[] urls = (String[])params;
         try {
            URL url = new URL(urls[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            // Progress is a percent of the reported length. For example, 512 of 2048 bytes read
            // gives 25. Without a reported length no progress is published.
            int contentLength = connection.getContentLength();
            InputStream input = new BufferedInputStream(url.openStream());
            OutputStream output = new FileOutputStream(new File((String)this.payload, "news.json"));
            byte[] buffer = new byte[1024];
            long total = 0L;
            while(true) {
               int read = input.read(buffer);
               if(read == -1) {
                  break;
               }

               total += (long)read;
               if(contentLength > 0) {
                  this.publishProgress(new Integer[]{(int)(100L * total / (long)contentLength)});
               }
               output.write(buffer, 0, read);
            }

            output.flush();
            output.close();
            input.close();
            return null;
         } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
         }

         return null;
      }
      default: {
         // Fetches the SSH account info, stores it and logs a summary.
         String[] urls = (String[])params;
         DebugLog.log("Getting SSH Info...");
         HttpURLConnection connection = null;
         try {
            connection = (HttpURLConnection)(new URL(urls[0])).openConnection();
            // Connect and read each time out after 10 seconds. A timeout surfaces as an
            // IOException below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            String body = "";
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
               while(true) {
                  String line = reader.readLine();
                  if(line == null) {
                     break;
                  }

                  // Lines are joined without newlines, which the JSON parse tolerates.
                  body = body + line;
               }
            }

            // Expects a "result" object. Every key read here must be present, including
            // serverCountryCode, which is otherwise unused. A missing key throws JSONException,
            // which skips both storage and the summary log.
            JSONObject result = new JSONObject(body).getJSONObject("result");
            String username = result.getString("username");
            String serverHost = result.getString("serverHost");
            String serverCountry = result.getString("serverCountry");
            result.getString("serverCountryCode");
            String expired = result.getString("expired");
            String rewarded = result.getString("rewarded");
            // The account is stored only when expired is non-empty. Keys and values both pass
            // through EncryptedPrefs encoding, and apply() writes asynchronously.
            if(!expired.isEmpty()) {
               EncryptedPrefs settings = ((ConnectionMonitor)this.payload).prefsHelper.getEncryptedPrefs();
               settings.getClass();
               SharedPreferences.Editor editor = settings.preferences.edit();
               editor.putString(EncryptedPrefs.encodeKey("tnluseracc"), settings.encodeValue(username));
               editor.putString(EncryptedPrefs.encodeKey("tnlexpiredacc"), settings.encodeValue(expired));
               editor.putString(EncryptedPrefs.encodeKey("tnluseraccreward"), settings.encodeValue(rewarded));
               editor.apply();
            }

            // The message is HTML markup for the log view.
            DebugLog.log("<strong>SSH Account Info<br><font color ='#009624'>Host: " + serverHost + "</font><br><font color ='#009624'>Country: " + serverCountry + "</font><br><font color ='#9b0000'>Active until: " + expired + "</font></strong>");
         } catch (MalformedURLException e) {
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         } catch (JSONException e) {
            e.printStackTrace();
         } finally {
            if(connection != null) {
               connection.disconnect();
            }
         }

         // Returns "" whether or not the fetch succeeded.
         return "";
      }
      }
   }

   @Override
   public final void onPostExecute(Object result) {
      switch(this.taskType) {
      case 0:
         super.onPostExecute(result);
         return;
      default:
         return;
      }
   }

   @Override
   public void onPreExecute() {
      switch(this.taskType) {
      case 0:
      default:
         super.onPreExecute();
      }
   }

   @Override
   public void onCancelled(Object result) {
      switch(this.taskType) {
      default:
         super.onCancelled(result);
      }
   }

   public DownloadTask(int taskType, Object payload) {
      this.taskType = taskType;
      this.payload = payload;
   }
}
