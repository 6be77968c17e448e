package com.normevio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import com.normevio.module.push.MessagingService;
import com.normevio.ui.landing.LandingActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Drives the app as a user would under Robolectric: starts the launcher activity, lets the main
 * looper and the app's background work run, and follows each activity the app starts, so the
 * current screen is the one the user would see.
 */
public final class AppDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> outside = new ArrayList<>();
    /** The app's services that it started, as the phone runs them (jobs 106-109). */
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /** The screens of a started back stack under the open ones: created when they come to the top, as on a phone. */
    private final List<Intent> unopened = new ArrayList<>();
    /** The screen those unopened ones sit under: the next of them opens when it closes. */
    private ActivityController<? extends Activity> unopenedUnder;
    /** provider ("facebook", "google") -> {account id or email, token} that its sign-in screen gives. */
    private final Map<String, String[]> signInAccounts = new HashMap<>();
    /** The picture the gallery (or the picture chooser) gives the next time the app opens it. */
    private Uri galleryPick;
    private boolean mediaStoreReady;
    /** {file name, bytes} that the document picker gives next (pickDocument). */
    private Object[] pickedDocument;
    /** When each view was last tapped (tap). */
    private final Map<View, Long> lastTaps = new java.util.WeakHashMap<>();
    /** The screens covered by another one, stopped until they come back. */
    private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();
    /** When each finished screen was first seen finishing (dropFinished). */
    private final Map<Activity, Long> finishedAt = new HashMap<>();

    /** Starts LandingActivity as the phone's launcher does (MAIN / LAUNCHER) and settles. */
    public AppDriver launch() {
        return open(launcherIntent());
    }

    /** Starts LandingActivity as launch() does, but the phone turns at once: the screen is rebuilt from its saved state while the start's work runs. */
    public AppDriver launchTurning() {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(LandingActivity.class, launcherIntent());
        stack.add(controller);
        controller.create().recreate().start().postCreate(null).resume().visible();
        return settle();
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LandingActivity.class);
    }

    /** Starts the activity an intent names (a link, a push) and settles. */
    public AppDriver open(Intent intent) {
        startActivity(intent);
        settle();
        return this;
    }

    /**
     * The account that Facebook's or Google's sign-in screen gives the next time the app opens it;
     * without one, the user cancels there. For Facebook the id is the account's user id, for Google
     * its email; the token is what the provider hands the app.
     */
    public AppDriver signInServiceAccount(String provider, String id, String token) {
        signInAccounts.put(provider, new String[] {id, token});
        return this;
    }

    /** A picture the phone holds: the file goes into its media store (PhoneMediaStore); returns its content URI. */
    public Uri addPhonePicture(File file) {
        if (!mediaStoreReady) {
            Robolectric.setupContentProvider(PhoneMediaStore.class, "media");
            mediaStoreReady = true;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The picture the user picks the next time the app opens the gallery; without one, the user cancels there. */
    public AppDriver galleryPicks(Uri picture) {
        galleryPick = picture;
        return this;
    }

    /**
     * The identity service's web page, which can't be had here, in the current screen's web view: the
     * user goes through it (the page the view loaded, GET on the API replacement), and the page then
     * goes to the end-of-flow address it names, which the web view's client gets as a phone's would.
     */
    public AppDriver webFlowEnds() throws IOException {
        WebView webView = findWebView(current().getWindow().getDecorView());
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        try (InputStream in = page.getInputStream()) {
            String next = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("redirect_url").getAsString();
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, next);
        }
        return settle();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The file that the phone's document picker (or gallery) gives the next time the app opens it;
     * without one, the user cancels there. It is kept in the app's pictures folder, shared through the
     * app's own file provider, as a picker's content URI would be.
     */
    public AppDriver pickDocument(String fileName, byte[] content) {
        pickedDocument = new Object[] {fileName, content};
        return this;
    }

    /**
     * A push message arrives: Firebase's delivery can't be had here, so the app's messaging service
     * gets the RemoteMessage with this data as Firebase hands it over (jobs 106-107).
     */
    public AppDriver receivePush(Map<String, String> data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("normevio@fcm.googleapis.com");
        data.forEach(message::addData);
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(message.build());
        return settle();
    }

    /** The intents the app sent to other apps (store, browser, mail), oldest first. */
    public List<Intent> outsideIntents() {
        return outside;
    }

    public Activity current() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The app's background tasks (its RxJava work: network, disk) running now. */
    private static final AtomicInteger running = new AtomicInteger();

    public AppDriver() {
        shadowOf(keyboardService()).setSoftInputVisibilityHandler(this::keyboard);
        ShadowSoftKeyboard.height = 0;
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            running.incrementAndGet();
            try {
                task.run();
            } finally {
                running.decrementAndGet();
            }
        });
    }

    /**
     * Runs the main looper and waits for the app's network and disk work (its RxJava tasks), the
     * screens it opens and closes and the services it starts, until none is left for a short while.
     */
    public AppDriver settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 30_000;
        int quietSteps = 0;
        while (System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || running.get() > 0;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            busy |= followStartedActivities();
            busy |= followStartedServices();
            busy |= dropFinished();
            if (busy) {
                quietSince = System.currentTimeMillis();
                quietSteps = 0;
            } else if (++quietSteps >= 30 && System.currentTimeMillis() - quietSince > 300) {
                break; // quiet for 0.3 s of the app's clock (its transitions) and of the host's (its short delays: a search's 250 ms)
            }
            sleep(5);
        }
        return this;
    }

    /** The user waits: the app's clock runs this long (its delayed steps), then the app settles. */
    public AppDriver later(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        return settle();
    }

    /** Waits (at most 5 s) until the RxJava work an earlier app left running is over, so none of it reaches a new server. */
    public static void awaitBackgroundWork() {
        for (long end = System.currentTimeMillis() + 5_000; running.get() > 0 && System.currentTimeMillis() < end; ) sleep(10);
    }

    /** Settles until done holds (what the app does off its RxJava work), for at most this many ms of the host's clock. */
    public AppDriver settleUntil(java.util.function.BooleanSupplier done, long millis) {
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; ) settle();
        return this;
    }

    /** Taps the shown view of this id (scrolled to, as tap: does; the dialog's first), else a toolbar overflow item. */
    public AppDriver click(int id) {
        List<View> shown = shown(view -> view.getId() == id);
        if (shown.isEmpty() && clickMenuItem(id)) {
            return settle();
        }
        if (shown.isEmpty()) {
            throw new AssertionError("no shown view " + name(id) + " on " + describe());
        }
        return tap(shown.get(0));
    }

    /**
     * The views that match and that a user sees, the shown dialog's first, then the screen's; where none
     * shows while the keyboard is open, the user closes the keyboard (it may cover them) and looks again.
     */
    private List<View> shown(java.util.function.Predicate<View> match) {
        List<View> shown = new ArrayList<>();
        if (dialogRoot() != null) findShown(dialogRoot(), match, shown);
        if (current() != null) findShown(current().getWindow().getDecorView(), match, shown);
        if (shown.isEmpty() && shadowOf(keyboardService()).isSoftInputVisible()) {
            keyboardService().hideSoftInputFromWindow(null, 0);
            settle();
            return shown(match);
        }
        return shown;
    }

    /** Taps a view that shows (scrolled to) and settles. The app drops a second tap on a view within 1 s (OnSingleClickListener): a user's next tap on it comes after. */
    public AppDriver tap(View view) {
        if (!onScreen(view)) {
            throw new AssertionError("not shown: " + view.getClass().getSimpleName() + " " + name(view.getId()) + " on " + describe());
        }
        Long last = lastTaps.put(view, System.currentTimeMillis());
        if (last != null && System.currentTimeMillis() - last < 1050) {
            sleep(1050 - (System.currentTimeMillis() - last));
            lastTaps.put(view, System.currentTimeMillis());
        }
        view.performClick();
        return settle();
    }

    /** Clicks what shows this text (a list row, a dialog's choice): the text's nearest clickable view. */
    public AppDriver clickText(String text) {
        List<View> shown = shown(view -> view instanceof TextView && text.equals(((TextView) view).getText().toString().trim()));
        View view = null;
        for (View candidate : shown) {
            while (candidate != null && !candidate.isClickable()) {
                candidate = candidate.getParent() instanceof View ? (View) candidate.getParent() : null;
            }
            view = view != null ? view : candidate;
        }
        if (view == null) {
            return tapNotification(text);
        }
        return tap(view);
    }

    /** Taps the notification in the phone's shade whose title or text is this one (jobs 106-107). */
    public AppDriver tapNotification(String text) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (text.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    || text.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                try {
                    notification.contentIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    throw new AssertionError(e);
                }
                return settle();
            }
        }
        throw new AssertionError("nothing clickable shows " + text + " on " + (current() == null ? "no screen" : describe()));
    }

    /** The views that match and that a user sees, after scrolling to each as a user does. */
    private static void findShown(View view, java.util.function.Predicate<View> match, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (match.test(view) && onScreen(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findShown(((ViewGroup) view).getChildAt(i), match, found);
            }
        }
    }

    /** Whether the view shows, after scrolling to it as a user does; a pager's pages out of sight don't scroll into it. */
    private static boolean onScreen(View view) {
        if (!view.isShown()) return false;
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        if (!view.getGlobalVisibleRect(new Rect())) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the layout pass of a scroll made there (a header that collapses)
        }
        return view.getGlobalVisibleRect(new Rect());
    }

    /** A toolbar menu item that has no view of its own (in the overflow): tapped there. */
    private boolean clickMenuItem(int id) {
        Toolbar toolbar = findToolbar(current().getWindow().getDecorView(), id);
        MenuItem item = toolbar == null ? null : toolbar.getMenu().findItem(id);
        return item != null && item.isVisible() && toolbar.getMenu().performIdentifierAction(id, 0);
    }

    private static Toolbar findToolbar(View view, int id) {
        if (view instanceof Toolbar && view.isShown() && ((Toolbar) view).getMenu().findItem(id) != null) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Toolbar found = findToolbar(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user taps the field, which takes the focus and opens the phone's keyboard, and types. */
    public AppDriver type(int id, String text) {
        View view = find(id);
        if (!(view instanceof TextView)) {
            throw new AssertionError("no text field " + name(id) + " on " + describe());
        }
        view.requestFocus();
        keyboardService().showSoftInput(view, 0);
        ((TextView) view).setText(text);
        return settle();
    }

    private static InputMethodManager keyboardService() {
        return (InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** The phone's soft keyboard opens or closes (ShadowSoftKeyboard): a third of the screen, and the window lays out again. */
    private void keyboard(boolean shown) {
        View decor = current() == null ? null : current().getWindow().getDecorView();
        ShadowSoftKeyboard.height = shown && decor != null ? decor.getHeight() / 3 : 0;
        if (decor != null) decor.requestLayout();
    }

    public AppDriver back() {
        current().onBackPressed();
        return settle();
    }

    /** The view with this id in the shown dialog, else in the current activity. */
    public View find(int id) {
        View root = dialogRoot();
        View found = root == null ? null : root.findViewById(id);
        return found != null ? found : current().findViewById(id);
    }

    /** The texts a user sees: the shown dialog's, then the current activity's. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        View dialog = dialogRoot();
        if (dialog != null) {
            collectTexts(dialog, texts);
        }
        collectTexts(current().getWindow().getDecorView(), texts);
        return texts;
    }

    /** The dialog fragment shown on the current activity, if any. */
    public DialogFragment shownDialogFragment() {
        Activity activity = current();
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    public String describe() {
        return current().getClass().getSimpleName() + " " + visibleTexts();
    }

    /** Draws the current screen (and the dialog over it) into a PNG file. */
    public void screenshot(File file) throws IOException {
        View root = current().getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        View dialog = dialogRoot();
        if (dialog != null) {
            canvas.save();
            canvas.translate((width - dialog.getWidth()) / 2f, (height - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static int id(String name) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) {
            id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "android"); // dialog buttons
        }
        if (id == 0) {
            throw new IllegalArgumentException("no id named " + name);
        }
        return id;
    }

    private static String name(int id) {
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }

    private View dialogRoot() {
        DialogFragment fragment = shownDialogFragment();
        if (fragment != null) {
            return fragment.getDialog().getWindow().getDecorView();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && activityOf(dialog) == current()) {
            return dialog.getWindow().getDecorView();
        }
        return null;
    }

    /** The activity a dialog shows on: its owner, else the activity its (themed) context wraps. */
    private static Activity activityOf(Dialog dialog) {
        Context context = dialog.getOwnerActivity() != null ? dialog.getOwnerActivity() : dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private void startActivity(Intent intent) {
        if (!stack.isEmpty()) keyboardService().hideSoftInputFromWindow(null, 0); // a new screen opens with the keyboard closed
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            ActivityController<? extends Activity> covered = !stack.isEmpty() && !current().isFinishing() ? stack.get(stack.size() - 1) : null;
            if (covered != null) {
                covered.pause(); // covered by the new screen
            }
            stack.add(controller);
            controller.setup();
            if (covered != null && stopped.add(covered)) {
                covered.stop(); // out of sight once the new screen shows, as on a phone
            }
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private boolean followStartedActivities() {
        // Robolectric hands the started intents back newest first; a back stack (startActivities)
        // is started in the order the app gave it.
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(0, next);
        }
        for (Intent intent : started) {
            if (answerFacebookShare(intent) || answerSignInService(intent) || answerDocumentPicker(intent) || answerGallery(intent)
                    || answerPermissionRequest(intent) || answerNotificationSettings(intent)) {
                continue;
            }
            if (intent.getComponent() == null) {
                outside.add(intent); // an outside app (store, browser, mail): nothing of ours to show
                continue;
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> controller : stack) {
                    if (!controller.get().isFinishing()) {
                        controller.get().finish();
                    }
                }
                unopened.clear();
            }
            if (ShadowBackStackInstrumentation.isBelowTop(intent)) {
                unopened.add(intent); // a back stack (TaskStackBuilder, PendingIntent.getActivities): only its top screen opens now
                unopenedUnder = null;
                continue;
            }
            startActivity(intent);
            if (!unopened.isEmpty() && unopenedUnder == null) {
                unopenedUnder = stack.get(stack.size() - 1);
            }
        }
        return !started.isEmpty();
    }

    /**
     * A phone creates a started service of the app once, then hands it each start's intent; other
     * apps' services (Google Play services') aren't on this host.
     */
    private boolean followStartedServices() {
        boolean started = false;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                continue;
            }
            started = true;
            ServiceController<? extends Service> controller = null;
            for (ServiceController<? extends Service> running : services) {
                if (running.get().getClass().getName().equals(intent.getComponent().getClassName())) controller = running;
            }
            try {
                if (controller == null) {
                    controller = Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Service.class), intent).create();
                    services.add(controller);
                }
                controller.withIntent(intent).startCommand(0, services.size());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return started;
    }

    /**
     * As on a phone, a finished screen is destroyed once its closing transition is over, not at once
     * (work it started just before finishing, such as a request, gets under way first).
     */
    private boolean dropFinished() {
        boolean dropped = false, closing = false, uncovered = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing() && !controller.get().isDestroyed() && (stack.size() > 1 || !unopened.isEmpty())) {
                long since = finishedAt.computeIfAbsent(controller.get(), finished -> System.currentTimeMillis());
                if (System.currentTimeMillis() - since < 200) {
                    closing = true; // settle waits for it
                    continue;
                }
                if (!stopped.remove(controller)) {
                    controller.pause().stop();
                }
                deliverResult(controller.get(), i);
                controller.destroy();
                stack.remove(i);
                finishedAt.remove(controller.get());
                if (controller == unopenedUnder && i < stack.size()) {
                    unopenedUnder = stack.get(i); // a screen it started took its place
                } else {
                    uncovered |= controller == unopenedUnder;
                }
                dropped = true;
            }
        }
        if ((stack.isEmpty() || uncovered) && !unopened.isEmpty()) { // the next screen of a back stack comes to the top
            startActivity(unopened.remove(unopened.size() - 1));
            unopenedUnder = stack.get(stack.size() - 1);
        } else if (dropped) {
            Activity top = stack.get(stack.size() - 1).get();
            if (!top.isFinishing()) {
                comeBack(stack.get(stack.size() - 1)).resume();
            }
        }
        return dropped || closing;
    }

    /**
     * Facebook's login screen and Google's sign-in screen are outside services that can't be had
     * here: they answer the screen that opened them at once, cancelled unless the test gave an
     * account (signInServiceAccount), in the result form each SDK reads.
     */
    private boolean answerSignInService(Intent intent) {
        String type = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
        Intent data = new Intent();
        int resultCode = Activity.RESULT_CANCELED;
        try {
            if (type.equals("com.facebook.FacebookActivity")) {
                String[] account = signInAccounts.remove("facebook");
                if (account != null) {
                    Parcelable request = intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
                    Method permissions = request.getClass().getDeclaredMethod("getPermissions");
                    permissions.setAccessible(true);
                    AccessToken token = new AccessToken(account[1], FacebookSdk.getApplicationId(), account[0],
                            (Collection<String>) permissions.invoke(request), null, null, AccessTokenSource.WEB_VIEW,
                            null, null, null);
                    Method success = Class.forName("com.facebook.login.LoginClient$Result")
                            .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
                    success.setAccessible(true);
                    data.putExtra("com.facebook.LoginFragment:Result", (Parcelable) success.invoke(null, request, token));
                    resultCode = Activity.RESULT_OK;
                }
            } else if (type.equals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity")) {
                String[] account = signInAccounts.remove("google");
                if (account != null) {
                    Constructor<GoogleSignInAccount> make = GoogleSignInAccount.class.getDeclaredConstructor(int.class,
                            String.class, String.class, String.class, String.class, Uri.class, String.class, long.class,
                            String.class, List.class, String.class, String.class);
                    make.setAccessible(true);
                    data.putExtra("googleSignInAccount", make.newInstance(3, account[0], account[1], account[0],
                            null, null, null, Long.MAX_VALUE / 1000, account[0], new ArrayList<>(), null, null));
                    resultCode = Activity.RESULT_OK;
                } else {
                    data.putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
                }
            } else {
                return false;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        outside.add(intent);
        boolean facebookCancel = resultCode == Activity.RESULT_CANCELED && type.startsWith("com.facebook.");
        shadowOf(current()).receiveResult(intent, resultCode, facebookCancel ? null : data);
        return true;
    }

    /**
     * Facebook's share dialog (FacebookActivity showing its web dialog) is a social service that can't
     * be had here: the user posts what the app gave, and the dialog answers with the post's id, in
     * the result form the SDK reads.
     */
    private boolean answerFacebookShare(Intent intent) {
        if (intent.getComponent() == null || !"com.facebook.FacebookActivity".equals(intent.getComponent().getClassName())
                || !"FacebookDialogFragment".equals(intent.getAction())) {
            return false;
        }
        outside.add(intent);
        Bundle post = new Bundle();
        post.putString("post_id", Integer.toHexString(intent.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").toString().hashCode()));
        shadowOf(current()).receiveResult(intent, Activity.RESULT_OK,
                com.facebook.internal.NativeProtocol.createProtocolResultIntent(intent, post, null));
        return true;
    }

    /** The phone's permission dialog: the user allows what the screen asks. */
    private boolean answerPermissionRequest(Intent intent) {
        if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return false;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        return true;
    }

    /** The phone's notification settings of the app: the user turns them on and comes back to the screen. */
    private boolean answerNotificationSettings(Intent intent) {
        if (!"android.settings.APP_NOTIFICATION_SETTINGS".equals(intent.getAction())) {
            return false;
        }
        outside.add(intent);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        stack.get(stack.size() - 1).pause().resume();
        return true;
    }

    /** The gallery (or the chooser that offers it) gives back the picture the test picked, else is cancelled. */
    private boolean answerGallery(Intent intent) {
        Intent target = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
        if (intent.getComponent() != null || target == null || !Intent.ACTION_GET_CONTENT.equals(target.getAction())) {
            return false;
        }
        outside.add(intent);
        Intent data = galleryPick == null ? null : new Intent().setData(galleryPick);
        galleryPick = null;
        shadowOf(current()).receiveResult(intent, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        return true;
    }

    /** The phone's document picker: the file of pickDocument, else cancelled. */
    private boolean answerDocumentPicker(Intent intent) {
        boolean getContent = Intent.ACTION_GET_CONTENT.equals(intent.getAction()) && pickedDocument != null;
        if (!Intent.ACTION_OPEN_DOCUMENT.equals(intent.getAction()) && !getContent) {
            return false; // a plain GET_CONTENT is the gallery's
        }
        outside.add(intent);
        Object[] picked = pickedDocument;
        pickedDocument = null;
        if (picked == null) {
            shadowOf(current()).receiveResult(intent, Activity.RESULT_CANCELED, null);
            return true;
        }
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), (String) picked[0]);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write((byte[]) picked[1]);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        Uri uri = androidx.core.content.FileProvider.getUriForFile(app, app.getString(R.string.authority), file);
        shadowOf(current()).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(uri));
        return true;
    }

    /** A stopped screen that comes back to the top is restarted (onRestart, onStart), as on a phone. */
    private ActivityController<? extends Activity> comeBack(ActivityController<? extends Activity> controller) {
        return stopped.remove(controller) ? controller.restart() : controller;
    }

    /** As the phone does: a screen started for a result hands it to the screen that started it. */
    private void deliverResult(Activity finished, int index) {
        for (int i = index - 1; i >= 0; i--) {
            Activity caller = stack.get(i).get();
            if (caller.isFinishing()) {
                continue;
            }
            comeBack(stack.get(i));
            try {
                shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                        shadowOf(finished).getResultIntent());
            } catch (NullPointerException e) {
                if (e.getMessage() == null || !e.getMessage().startsWith("No intent matches")) {
                    throw e; // the app's own onActivityResult failed
                }
                // started with a plain startActivity: no result goes back
            }
            return;
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
