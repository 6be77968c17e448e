/*
 * Drives the whole app from system properties, as a user would, and prints what each screen shows.
 * start brings up the ApiServer with its realtime socket, can sign a user up through the app's
 * repository, fills the server by calling ApiServer's public methods reflectively, publishes
 * Remote Config values and launches the app through AppDriver. Each step then acts on the app, and
 * show prints the current activity, the visible texts, a screenshot, the request log, the posted
 * notifications and any SMS codes. startServer and signUp are public so other tests reuse them.
 * signUp's user id feeds prepare's $me, so the sign-up must come before the server calls.
 */
package com.normevio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.normevio.di.component.DaggerAppComponent;
import com.normevio.domain.model.user.AccountSessionState;
import com.normevio.domain.model.user.Profile;
import com.normevio.repositories.UserRepository;
import com.normevio.repositories.callbacks.RepositoryCallback;
import com.normevio.stubserver.ApiServer;
import com.normevio.ui.landing.LandingActivity;
import com.normevio.views.base2.Error;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * The start command (see README): starts the API replacement and the app's launcher activity,
 * runs the steps given in -Dstart.steps, and prints what the user sees after each, with a PNG
 * screenshot under target/start/.
 *
 * -Dstart.user=email:password  a user who signed up on this phone before (the app's own sign-up)
 * -Dstart.steps=click:id;type:id=text;tap:text;back  clicks on a view by id name, typed text, a tap on
 *     the view showing a text (a list row; text:T is the same), back key; search:id the keyboard's search
 *     key in that field; server:call makes an ApiServer call then (another user writes); wait:N lets the app's
 *     clock run N seconds (a user waits); link:URL opens a link,
 *     gallery:FILE is the picture the gallery gives next, webflow goes through the identity service's page,
 *     push:key=value,... hands a push message with that data to the app's messaging service
 * -Dstart.server=method:arg,arg;...  what other users or the back office make, before the start:
 *     calls of ApiServer's public adders and setters; $1, $2 ... stand for the results of the
 *     earlier calls, $me for the id of -Dstart.user; a call's extra arguments go, commas and all,
 *     to its last String (a list), where no other call has its name
 * -Dstart.remoteConfig=key=value,...  values set on the Remote Config console (e.g. guest_mode=enabled)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server comes first because the server calls below need it. The finally block stops
        // it even when a step throws.
        ApiServer server = startServer();
        try {
            String user = System.getProperty("start.user", "");
            String me = null;
            if (!user.isEmpty()) {
                // The limit of 2 keeps every colon after the first in the password: "u:x:y" gives
                // the user "u" and the password "x:y". A value with no colon leaves a single
                // element, and reading credentials[1] then throws.
                String[] credentials = user.split(":", 2);
                // me stays null without start.user, and prepare then replaces $me with null.
                me = signUp("Camille", "Martin", credentials[0], credentials[1]).getUser().getId();
            }
            // The server calls and the Remote Config values are both set before launch, so the
            // app's first screens already find them.
            prepare(server, System.getProperty("start.server", ""), me);
            publishRemoteConfig(System.getProperty("start.remoteConfig", ""));
            AppDriver app = new AppDriver().launch();
            show(app, server, 0, "start");
            String steps = System.getProperty("start.steps", "");
            int index = 0;
            // Steps are separated by semicolons, so no step argument can hold one. Blank pieces,
            // such as those after a trailing semicolon or from an empty property, are skipped.
            for (String step : steps.split(";")) {
                if (step.trim().isEmpty()) {
                    continue;
                }
                String[] parts = step.trim().split(":", 2);
                switch (parts[0]) {
                    case "click":
                        app.click(AppDriver.id(parts[1]));
                        break;
                    case "type":
                        // Split once, at the first equals sign, so "type:name=a=b" types "a=b"
                        // into the view whose id is name.
                        String[] field = parts[1].split("=", 2);
                        app.type(AppDriver.id(field[0]), field[1]);
                        break;
                    case "tap":
                    case "text":
                        app.clickText(parts[1]);
                        break;
                    case "back":
                        app.back();
                        break;
                    case "server": // what another user does while the app is open: calls as in -Dstart.server
                        // prepare starts a fresh results list on each call, so $1 and $2 in a
                        // server step count only that step's own calls, not those of
                        // -Dstart.server. settle then lets the app react to the change.
                        prepare(server, parts[1], me);
                        app.settle();
                        break;
                    // onEditorAction fires the field's editor action as the keyboard key would,
                    // with no keyboard shown; settle then runs whatever the action started.
                    case "search": // the keyboard's search key, in the field of that id
                        ((android.widget.TextView) app.find(AppDriver.id(parts[1])))
                                .onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
                        app.settle();
                        break;
                    case "wait": // the user waits: the app's clock runs this many seconds
                        app.later(java.time.Duration.ofSeconds(Long.parseLong(parts[1])));
                        break;
                    case "link":
                        // The explicit class sends the link straight to LandingActivity, with no
                        // intent resolution.
                        app.open(new Intent(Intent.ACTION_VIEW, Uri.parse(parts[1]))
                                .setClass(RuntimeEnvironment.getApplication(), LandingActivity.class));
                        break;
                    case "gallery":
                        app.galleryPicks(app.addPhonePicture(new File(parts[1])));
                        break;
                    case "push": // a push message with this data (key=value,...), as Firebase hands it over
                        Map<String, String> data = new LinkedHashMap<>();
                        // The lookahead splits only at a comma followed by a key and an equals
                        // sign, so values keep their commas. "title=Hi, all,body=x" gives
                        // "title=Hi, all" and "body=x", because the text " all" after the first
                        // comma is followed by a comma, not an equals sign.
                        for (String pair : parts[1].split(",(?=[^,=]+=)")) {
                            // Key and value are split at the first equals sign, so a value may
                            // hold more of them, and the LinkedHashMap keeps the written order. A
                            // piece with no equals sign makes substring(0, -1) throw.
                            data.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                        }
                        app.receivePush(data);
                        break;
                    case "webflow":
                        app.webFlowEnds();
                        break;
                    case "pick": // the file the phone's document picker gives next: a photo of that name
                        java.io.ByteArrayOutputStream photo = new java.io.ByteArrayOutputStream();
                        // A blank 64 by 48 bitmap, compressed at quality 90, gives real JPEG
                        // bytes, so whatever decodes the picked file gets a valid image.
                        android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, photo);
                        app.pickDocument(parts[1], photo.toByteArray());
                        break;
                    default:
                        // An unknown step ends the run; the finally block still stops the server.
                        throw new IllegalArgumentException("unknown step " + step);
                }
                // Screenshots are numbered 1, 2, ... in step order, after the launch's 0, and
                // skipped blank steps take no number.
                show(app, server, ++index, step.trim());
            }
        } finally {
            server.stop();
        }
    }

    /** Runs -Dstart.server's calls on the server, printing each result. */
    static void prepare(ApiServer server, String calls, String me) throws Exception {
        // Each call's result is kept as text so that $N, counted from 1, can name it: "$2" reads
        // results.get(1). A $N beyond the calls made so far throws IndexOutOfBoundsException, and
        // a void method's result is stored as "null".
        List<String> results = new ArrayList<>();
        for (String call : calls.split(";")) {
            if (call.trim().isEmpty()) {
                continue;
            }
            String[] parts = call.trim().split(":", 2);
            // No colon means no arguments. The limit of -1 keeps empty trailing pieces, so "m:a,"
            // passes two arguments, "a" and "".
            String[] args = parts.length < 2 ? new String[0] : parts[1].split(",", -1);
            for (int i = 0; i < args.length; i++) {
                args[i] = args[i].trim();
                if (args[i].equals("$me")) {
                    args[i] = me;
                } else if (args[i].matches("\\$\\d+")) {
                    args[i] = results.get(Integer.parseInt(args[i].substring(1)) - 1);
                }
            }
            Method method = null;
            List<Method> named = new ArrayList<>();
            // getMethods lists public methods, inherited ones included. When several methods share
            // the name and the argument count, the last one listed wins, since each match
            // overwrites method. named gathers every method of that name for the list case below.
            for (Method candidate : ApiServer.class.getMethods()) {
                if (candidate.getName().equals(parts[0]) && candidate.getParameterCount() == args.length) {
                    method = candidate;
                }
                if (candidate.getName().equals(parts[0])) named.add(candidate);
            }
            // This is the index of the last parameter, set only when exactly one method has the
            // name; -1 turns the list case off for overloaded names.
            int last = named.size() == 1 ? named.get(0).getParameterCount() - 1 : -1;
            // Reached only when no method takes exactly this many arguments and more arguments
            // were given than the single method has parameters. For m(String, String), "m:x,y,z"
            // becomes x and "y,z". The pieces were trimmed earlier, so "y, z" also becomes "y,z".
            if (method == null && last >= 0 && last < args.length && named.get(0).getParameterTypes()[last] == String.class) {
                method = named.get(0); // a list: its last String argument takes the rest, commas and all
                String[] joined = java.util.Arrays.copyOf(args, last + 1);
                joined[last] = String.join(",", java.util.Arrays.copyOfRange(args, last, args.length));
                args = joined;
            }
            // Too few arguments, or too many for a method whose last parameter isn't a String, end
            // here.
            if (method == null) {
                throw new IllegalArgumentException("no ApiServer call " + parts[0] + " with " + args.length + " arguments");
            }
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                Class<?> type = method.getParameterTypes()[i];
                // Arguments are converted by the parameter's primitive type, and any other
                // parameter type gets the raw string. Integer and Long parsing throws on bad text.
                // Boolean.valueOf gives false for anything other than "true" in any letter case.
                values[i] = type == int.class ? Integer.valueOf(args[i])
                        : type == long.class ? Long.valueOf(args[i])
                        : type == boolean.class ? Boolean.valueOf(args[i])
                        : type == double.class ? Double.valueOf(args[i]) : args[i];
            }
            // An exception inside the server method comes out wrapped in InvocationTargetException
            // and ends the run.
            Object result = method.invoke(server, values);
            results.add(String.valueOf(result));
            System.out.println("== server " + call.trim() + " -> " + result);
        }
    }

    /**
     * Sets the values on the Remote Config stand-in's console; the app fetched once as it was
     * created, before this could run, so the fetch is made again as the app's next fetch would.
     */
    public static void publishRemoteConfig(String values) {
        // This is a plain comma split, so, unlike push data, a value here can't hold a comma.
        // Pieces without an equals sign are ignored, and an empty string publishes nothing but
        // still fetches.
        for (String pair : values.split(",")) {
            if (pair.contains("=")) {
                FirebaseRemoteConfig.publish(pair.substring(0, pair.indexOf('=')).trim(), pair.substring(pair.indexOf('=') + 1).trim());
            }
        }
        // fetchAndActivate on the shared instance makes the published values active for the app's
        // later reads.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    /**
     * The API replacement, on the port of the app's own base URL setting, and its realtime websocket
     * server on the port of the websocket setting, whose certificate the phone trusts.
     */
    public static ApiServer startServer() throws Exception {
        AppDriver.awaitBackgroundWork(); // an earlier test's app may still have a request under way
        String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.normevio_base_url);
        // The port comes from the app's base URL resource, so the app's HTTP calls reach this
        // server unchanged.
        ApiServer server = ApiServer.start(Uri.parse(baseUrl).getPort());
        trustRealtimeRoot();
        // The wss scheme is prefixed so that Uri.parse reads the websocket resource's value as
        // host and port. The trust store was extended just before, so the app's TLS connection to
        // the realtime server can validate.
        server.startRealtime(Uri.parse("wss://" + RuntimeEnvironment.getApplication().getString(R.string.normevio_webSocket_url)).getPort());
        return server;
    }

    /**
     * A phone trusts the real server's certificate through the authorities it holds; here the host's
     * trusted roots (which the TLS of the app's HTTP client reads) get the realtime server's root too.
     */
    private static void trustRealtimeRoot() throws Exception {
        File file = new File("target/realtime-trust.p12").getAbsoluteFile();
        // Once the property names this file, the store was already built in this JVM, so later
        // calls return at once. A file left by an earlier JVM is rebuilt, since the property
        // starts unset there.
        if (file.getPath().equals(System.getProperty("javax.net.ssl.trustStore"))) return;
        KeyStore roots = KeyStore.getInstance("PKCS12");
        // The JDK's own roots are copied in so that ordinary TLS hosts stay trusted once this
        // store takes their place. A null password loads the store without an integrity check.
        try (java.io.InputStream in = new java.io.FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
            roots.load(in, null);
        }
        roots.setCertificateEntry("normevio-realtime", ApiServer.realtimeRoot());
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            // The PKCS12 store is written with a password, and the same password is handed to JSSE
            // through the properties below.
            roots.store(out, "changeit".toCharArray());
        }
        // JSSE's default trust managers read these properties, so clients built on the defaults
        // trust both the JDK's roots and the realtime one.
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** Signs up through the app's own repository, as the sign-up screen does, and keeps the session. */
    public static Profile signUp(String firstName, String lastName, String email, String password) throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The generated component exposes the repository provider as a field, and the cast reaches
        // it.
        UserRepository users = ((DaggerAppComponent) app.appComponent).userRepository.get();
        CompletableFuture<Profile> result = new CompletableFuture<>();
        // The callback completes the future: with the profile on success, or with an
        // AssertionError that get later rethrows inside an ExecutionException.
        users.saveProfile(null, firstName, lastName, email, password, false, new RepositoryCallback<Profile>() {
            @Override
            public void onSuccess(Profile values) {
                result.complete(values);
            }

            @Override
            public void onFailure(Error error) {
                result.completeExceptionally(new AssertionError("sign-up failed: " + error.getMessage()));
            }
        });
        // Polls at most 200 times, 25 ms apart, which is about five seconds of sleep. Each pass
        // idles the main looper so that callbacks posted to the main thread can run.
        for (int i = 0; i < 200 && !result.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // If the loop ended without a result, get waits one more second and then throws
        // TimeoutException.
        Profile profile = result.get(1, TimeUnit.SECONDS);
        // Saving CONNECTED lets an app launched afterwards treat the user as signed in.
        users.saveSessionState(AccountSessionState.CONNECTED).blockingAwait();
        return profile;
    }

    private static void show(AppDriver app, ApiServer server, int index, String step) throws Exception {
        // Files are named by step index, so a new run overwrites the previous run's pictures.
        File png = new File("target/start/" + index + ".png");
        app.screenshot(png);
        System.out.println("== " + step + " -> " + app.current().getClass().getName());
        for (String text : app.visibleTexts()) {
            System.out.println("   " + text);
        }
        System.out.println("   screenshot: " + png.getPath());
        System.out.println("   API requests so far: " + server.requests());
        android.app.NotificationManager manager = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Every notification posted so far is listed, not only the step's new ones, each as title
        // / text.
        for (android.app.Notification notification : shadowOf(manager).getAllNotifications()) {
            System.out.println("   notification: " + notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                    + " / " + notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        }
        // Printed only when the server has recorded at least one SMS code.
        if (!server.smsCodes().isEmpty()) {
            System.out.println("   SMS codes sent: " + server.smsCodes());
        }
    }
}
