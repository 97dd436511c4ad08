/*
 * Records uncaught exceptions to a log file and then passes them to the handler that was the
 * default before init ran. init stores the application context in a static field and installs the
 * singleton as the process-wide handler. uncaughtException then builds crashLog from system,
 * app-version and Build-field text plus the stack trace, writes it under ExamActivity's data
 * directory, waits three seconds and delegates. crashLog is a shared buffer that
 * SubmitClickListener later mails, and the overlay built by showErrorDialog also uses the static
 * context, so init must run before either.
 */
package com.tellenix.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.exam.ExamActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    
    private static final String TAG = "devuser";
    
    /**
     * The handler that was the default when init installed this one; if it was null,
     * uncaughtException ends after logging and waiting.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    
    private static CrashHandler instance;
    
    /**
     * Static and set by init; getAppVersionInfo, showErrorDialog and, when the data directory is
     * missing, saveLogToFile read it, so init must have run first.
     */
    private static Context context;
    
    /**
     * Filled only by collectCrashInfo, with the version fields plus one entry per Build field
     * keyed by field name.
     */
    private Map infos = new HashMap();
    
    /**
     * Supplies the second-resolution time part of each log file name.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    
    /**
     * Appended to on every handled crash and never cleared, so a second crash in the same process
     * adds to the earlier text; SubmitClickListener mails the whole buffer.
     */
    StringBuffer crashLog = new StringBuffer();
    
    /** 保证只有一个CrashHandler实例 */
    private CrashHandler()
    {
    }
    
    /** 获取CrashHandler实例 ,单例模式 */
    public static synchronized CrashHandler getInstance()
    {
        // The method is synchronized, so concurrent first calls cannot each create an instance.
        if (instance == null)
        {
            instance = new CrashHandler();
        }
        return instance;
        
    }
    
    /**
     * 自定义错误处理,收集错误信息并保存到文件.
     * 
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex)
    {
        boolean status = false;
        // A null throwable is the only case reported as not handled, which lets uncaughtException
        // skip the wait and delegate at once when a previous handler exists.
        if (ex == null)
        {
            status = false;
        }
        else
        {
            
            // The return value is discarded here; getSystemInfo calls it again to include the
            // text.
            getAppVersionInfo();
            String deviceInfo = getDeviceInfo();
            String stackTrace = getStackTrace(ex);
            
            String systemInfo = getSystemInfo();
            // Report layout: the system line, then the Build field dump, then the stack trace,
            // separated by newlines.
            crashLog.append(systemInfo);
            crashLog.append("\n");
            crashLog.append("手机型号" + deviceInfo);
            crashLog.append("\n");
            crashLog.append(stackTrace);
            // 保存文件
            saveLogToFile();
            status = true;
        }
        return status;
    }
    
    /**
     * 保存错误信息到文件中
     * 
     * @return 返回文件名称, 失败时返回null
     */
    private String saveLogToFile()
    {
        
        String fileName = null;
        
        try
        {
            long timeStamp = System.currentTimeMillis();
            
            String time = dateFormat.format(new Date());
            // Joins the formatted time with the millisecond clock, e.g.
            // crash-<yyyy-MM-dd-HH-mm-ss>-<millis>.log, so two crashes in the same second still
            // get distinct names.
            fileName = "crash-" + time + "-" + timeStamp + ".log";
            
            // Recreates the data directory through ExamActivity when it is missing, using the
            // static context from init.
            if (!new File(ExamActivity.dataPath).exists())
            {
                ExamActivity.initDataDirectory(CrashHandler.context);
            }
            
            String path = ExamActivity.dataPath + ExamActivity.CRASH_DIR_NAME;
            
            File dir = new File(path);
            // mkdirs results are not checked; if creation fails, the FileOutputStream below throws
            // FileNotFoundException, which the outer catch handles.
            if (!dir.getParentFile().exists())
            {
                dir.getParentFile().mkdirs();
            }
            if (!dir.exists())
            {
                dir.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(path + "/" + fileName);
            try
            {
                // getBytes encodes with the platform default charset; the finally block closes the
                // stream even when write throws, and the exception still reaches the outer catch.
                fos.write(crashLog.toString().getBytes());
            }
            finally
            {
                fos.close();
            }
            Log.d(TAG, "error : " + crashLog.toString());
            
        }
        catch (Exception e)
        {
            // Any failure, including an unusable data path, is logged and reported as a null name.
            Log.e(TAG, "an error occured while writing file...", e);
            fileName = null;
        }
        
        return fileName;
    }
    
    /**
     * Captures the full printStackTrace output, including causes, into a string through an
     * in-memory writer.
     */
    private String getStackTrace(Throwable ex)
    {
        StringWriter stackTraceWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stackTraceWriter);
        ex.printStackTrace(printWriter);
        printWriter.close();
        return stackTraceWriter.toString();
    }
    
    /**
     * 取设备信息(Build类的所有字段)
     */
    private String getDeviceInfo()
    {
        StringBuffer sb = new StringBuffer();
        try
        {
            // get(null) reads static fields only; any exception ends the whole loop and returns
            // the lines gathered so far.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields)
            {
                field.setAccessible(true);
                String name = field.getName();
                sb.append(name + "=" + field.get(null));
                sb.append("\n");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return sb.toString();
    }
    
    /**
     * 取手机型号、SDK版本、系统版本及应用版本信息
     */
    private String getSystemInfo()
    {
        String model = Build.MODEL;
        int sdk = Build.VERSION.SDK_INT;
        String sysVersion = Build.VERSION.RELEASE;
        String appVersionInfo = getAppVersionInfo();
        return "手机型号:" + model + "," + "SDK版本:" + sdk + "," + "系统版本:" + sysVersion + ","
                + appVersionInfo;
    }
    
    /**
     * Returns package name, account, version name and version code as newline-terminated lines, or
     * the fallback text when the lookup throws or yields null.
     */
    private String getAppVersionInfo()
    {
        StringBuffer sb = new StringBuffer();
        try
        {
            
            String versionName = "版本号未知";
            String versionCode = "";
            
            PackageInfo pi =
                    context.getPackageManager()
                            .getPackageInfo(context.getPackageName(),
                                    PackageManager.GET_ACTIVITIES);
            if (pi != null)
            {
                // A null versionName is written as the literal text null rather than causing an
                // exception.
                versionName = (pi.versionName == null ? "null" : pi.versionName);
                versionCode = pi.versionCode + "";
                
                String packageName = context.getPackageName();
                // UserInfo also receives the static context; any exception it throws drops the
                // whole block to the fallback return.
                String account = UserInfo.getInstance().getAccount(context);
                
                sb.append("软件包名: " + packageName);
                sb.append("\n");
                
                sb.append("userName: " + account);
                sb.append("\n");
                
                sb.append("versionName: " + versionName);
                sb.append("\n");
                
                sb.append("versionCode: " + versionCode);
                sb.append("\n");
                
                return sb.toString();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return "版本号未知";
        
    }
    
    /**
     * 初始化
     * 
     * @param appContext
     */
    public void init(Context appContext)
    {
        // Overwritten on every call, so the most recent context is the one used.
        context = appContext;
        // 再次初始化时默认处理器已是自己,不能记为下一个处理器
        if (Thread.getDefaultUncaughtExceptionHandler() != this)
        {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }
    
    /**
     * 收集程序崩溃的设备信息
     * 
     * @param appContext
     */
    public void collectCrashInfo(Context appContext)
    {
        // Only NameNotFoundException is caught here; other failures from the package lookup
        // propagate to the caller.
        try
        {
            // 获取版本号
            PackageManager pm = appContext.getPackageManager();
            PackageInfo pi =
                    pm.getPackageInfo(appContext.getPackageName(),
                            PackageManager.GET_ACTIVITIES);
            if (pi != null)
            {
                String versionName =
                        pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.e(TAG, "an error occured when collect package info", e);
        }
        
        // 使用反射来收集设备信息.在Build类中包含各种设备信息,
        // 例如:系统版本号,设备生产商 等帮助调试程序的有用信息
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields)
        {
            // Each field has its own try, so a field that is unreadable or holds null (where
            // toString throws) is logged and skipped while the rest are still collected.
            try
            {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
                // Reads the field a second time for the debug log.
                Log.d(TAG, field.getName() + " : " + field.get(null));
            }
            catch (Exception e)
            {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
    }
    
    /**
     * Builds the notice from R.layout.dialog and adds it directly to the window manager as a
     * system alert overlay; the AlertDialog is not shown here and serves only as the object
     * SubmitClickListener dismisses.
     */
    public void showErrorDialog(Context dialogContext)
    {
        
        final AlertDialog alertDialog = new AlertDialog.Builder(dialogContext)
                .create();
        
        final View view =
                View.inflate(dialogContext.getApplicationContext(),
                        R.layout.dialog, null);
        LinearLayout showRight =
                (LinearLayout)view.findViewById(R.id.show_right);
        RelativeLayout showPrice =
                (RelativeLayout)view.findViewById(R.id.show_price);
        
        Button submitBtn = (Button)view.findViewById(R.id.exit_btn);// 左侧按钮
        Button cancelBtn = (Button)view.findViewById(R.id.cancel_btn);// 取消按钮
        
        TextView title = (TextView)view.findViewById(R.id.oneBtnInfo);
        TextView messageView = (TextView)view.findViewById(R.id.price);
        
        // 错误消息框
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        title.setText("温馨提示");
        messageView.setText("由于发生了一个未知错误，应用已关闭，我们对此引起的不便表示抱歉！您可以在有网络的情况下将错误信息上传到我们的服务器，帮助我们尽快解决该问题，谢谢！");
        params.topMargin = 10;
        params.bottomMargin = 10;
        messageView.setLayoutParams(params);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        submitBtn.setText("提交");
        cancelBtn.setText("取消");
        // Hides the two layout sections this notice does not use, leaving the title, message and
        // buttons.
        showRight.setVisibility(View.GONE);
        showPrice.setVisibility(View.GONE);
        
        // Submit mails crashLog and kills the process; cancel only removes the overlay from the
        // window manager.
        submitBtn.setOnClickListener(new SubmitClickListener(this, alertDialog));
        
        cancelBtn.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                ((WindowManager)context.getApplicationContext()
                        .getSystemService(Context.WINDOW_SERVICE)).removeView(view);
                
            }
        });
        
        WindowManager wm =
                (WindowManager)context.getApplicationContext()
                        .getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Adding a TYPE_SYSTEM_ALERT window requires the system-alert-window permission, and
        // addView throws without it.
        lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        
        Display display = wm.getDefaultDisplay(); // 为获取屏幕宽、高
        // 设置悬浮框的宽、高
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is 70% of the display width truncated to int, e.g. 1080 px gives 756; addView
        // below receives lp, whose width is WRAP_CONTENT.
        view.setLayoutParams(new WindowManager.LayoutParams(
                (int)(display.getWidth() * 0.7), WindowManager.LayoutParams.WRAP_CONTENT));
        
        wm.addView(view, lp);
        
    }
    
    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        // handleException always runs first, so the log is written before any delegation.
        if (!handleException(ex) && defaultHandler != null)
        {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        }
        else
        {
            try
            {
                Thread.sleep(3000);
            }
            catch (InterruptedException e1)
            {
                // An interrupt cuts the wait short and is only logged; delegation still follows.
                Log.e(TAG, "error : ", e1);
            }
            // 日志已保存,再交给系统默认的异常处理器结束进程
            if (defaultHandler != null)
            {
                // With no previous handler, the method returns after logging and waiting.
                defaultHandler.uncaughtException(thread, ex);
            }
        }
    }
    
}
