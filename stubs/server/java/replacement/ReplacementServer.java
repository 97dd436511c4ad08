package replacement;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Replacement of the app's servers, for tests and tries on this machine only (not the maker's
 * servers: a small working server written from the app's client code). It stands in for:
 * <ul>
 * <li>the socket server on port 10030 (SocketService: USERLOGIN, USERREGISTER, CHARGEFORVIP,
 * JUDGEENOUGHMONEY, GETFILEFROMNET, GETMODIFYTEST, GETPAGERANKINGFORFAVORITE/-WRONGSET,
 * PUTONETESTWRONGSET/-FAVORITE, PUTADVICE, and GETMYFAVORITE, GETMYWRONGSET,
 * PUT/DELNEWFAVORITE, PUT/DELNEWWRONGSET);</li>
 * <li>the HTTP hosts (WebService; any host, by path): /showp.html, /user/{phone}/{key}.do,
 * /user/{phone}/{key}/unbind.do, /note/user/{account}.do (GET, POST), /note/question/{id}.do,
 * /note/question/{id}/praise.do, /catalog/{productId}.do, /videolist/{nodeId}.do?productId=,
 * /video/{videoId} (the video's bytes, with Range), /update/ZHONGYIZONGHE.json
 * ({"versionCode","versionName","url"} of the newest release);</li>
 * <li>the FTP server (Apache FtpServer, port 21, the code's placeholder user ftp_user): the
 * version file, the chapter file and Resource.zip under /ZHONGYIZONGHE/, crash logs stored in
 * /ZHONGYIZONGHE/crash. The bank is built at start from stubs/server/data (SampleBank).</li>
 * </ul>
 * get() starts it once (per JVM, or per Robolectric sandbox: each sandbox loads its own copy) on a
 * loopback address (127.0.0.1, or another 127.x.y.z when that one's ports are taken, e.g. by
 * another JVM), and at each call points the app's settings at it: the system properties
 * zhongyi.server.host and zhongyi.ftp.host, ExamActivity.SERVER_IP, and
 * http.proxyHost/http.proxyPort, so that RestTemplate's requests to the app's hosts reach it.
 * Call it in a test or in @Before (it touches ExamActivity), not in @BeforeClass.
 * <p>
 * Purchases stay in force: CHARGEFORVIP never accepts a code (INVALIDUSER, BEENVIPUSER or
 * INVALIDCHARGEID), the balance is 0, nobody is VIP, no course is bought and paid papers are not
 * handed out, unless a test's own call below says otherwise.
 * <p>
 * Test-only controls (call on get()):
 * <ul>
 * <li>reset(): forgets users, notes, feedback, uploaded crash logs, the newest version and the
 * FTP files set by a test, withdrawn courses, and comes back online. Call it in @Before.</li>
 * <li>addUser(account, userKey, phoneId): makes a user exist (userKey as PasswordEncoder makes
 * it; phoneId null = no phone bound: the next USERLOGIN binds it).</li>
 * <li>setVip(account): USERLOGIN answers VIP9, paid papers are handed out.</li>
 * <li>setBalance(account, n) / balance(account): the billing balance (JUDGEENOUGHMONEY;
 * GETFILEFROMNET takes a paper's price from it, 98 and 498 are unlimited cards).</li>
 * <li>setUnbindsLeft(account, n): unbinds left before code 12 (3 for a new user).</li>
 * <li>buyCourses(account, productId): the user has bought the product's video courses;
 * withdrawCourses(productId): the product has no courses (noCourse).</li>
 * <li>addFavorite / addWrong(account, questionId), favorites(account), wrongSet(account).</li>
 * <li>putNote(account, questionId, text): stores a note (others' notes list it); notes(account)
 * gives the user's live notes as questionId to text.</li>
 * <li>userKey(account): what is stored (null for no such user).</li>
 * <li>advices(): the feedback texts received, as "account: text".</li>
 * <li>crashDir(): where uploaded crash logs land; ftpRoot(): the FTP root. A test may replace
 * the files under ftpRoot()/ZHONGYIZONGHE (a zip without the bank, another version.xml):
 * reset() puts the sample ones back.</li>
 * <li>setLatestVersion(code, name): the newest release (default: the manifest's).</li>
 * <li>offline(true): the settings point at a loopback address where nothing listens (no network);
 * offline(false) points them back.</li>
 * <li>holdVideos(true): each video's bytes stop at their half until holdVideos(false) (or reset()).</li>
 * </ul>
 */
public class ReplacementServer {
	static final String FTP_USER = "ftp_user";
	static final String FTP_PASSWORD = "YOUR_FTP_PASSWORD";
	static final String NOWHERE = "127.255.255.254";

	private static ReplacementServer instance;

	final String host;
	final SampleBank bank;
	private final SocketService sockets;
	private final WebService web;
	private FtpServer ftp;

	final Map<String, Account> accounts = new HashMap<String, Account>();
	final List<Note> notes = new ArrayList<Note>();
	final List<String> advices = new ArrayList<String>();
	final Set<Integer> withdrawn = new HashSet<Integer>();
	private long lastTime;
	int latestVersionCode;
	private boolean videosHeld;
	String latestVersionName;

	static class Account {
		String account, userKey, phoneId;
		boolean vip;
		int balance, unbindsLeft = 3;
		final Set<Integer> favorites = new TreeSet<Integer>(), wrongSet = new TreeSet<Integer>();
		final Set<Integer> papers = new HashSet<Integer>(), courses = new HashSet<Integer>();
	}

	static class Note {
		String account, content;
		int questionId, status;
		long time;
		final Set<String> praisers = new HashSet<String>();
	}

	public static synchronized ReplacementServer get() {
		if (instance == null) {
			try {
				instance = new ReplacementServer();
			} catch (Exception e) {
				throw new IllegalStateException("the replacement server did not start", e);
			}
		}
		instance.offline(false);
		return instance;
	}

	private ReplacementServer() throws Exception {
		bank = new SampleBank(new File("stubs/server/data"));
		Random random = new Random();
		String address = "127.0.0.1";
		ServerSocket socket = null;
		for (int i = 0; socket == null; i++) {
			try {
				socket = new ServerSocket();
				socket.setReuseAddress(true);
				socket.bind(new InetSocketAddress(InetAddress.getByName(address), 10030));
				ftp = startFtp(address);
			} catch (Exception e) {
				socket.close();
				socket = null;
				if (i == 20) {
					throw e;
				}
				address = "127." + (1 + random.nextInt(250)) + "." + random.nextInt(256) + "." + (1 + random.nextInt(254));
			}
		}
		host = address;
		sockets = new SocketService(this, socket);
		web = new WebService(this);
		setDefaultVersion();
	}

	private FtpServer startFtp(String address) throws Exception {
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress(address);
		listener.setPort(21);
		DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
		data.setPassiveAddress(address);
		listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName(FTP_USER);
		user.setPassword(FTP_PASSWORD);
		user.setHomeDirectory(bank.ftpRoot.getAbsolutePath());
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		return server;
	}

	private void setDefaultVersion() {
		latestVersionCode = 1;
		latestVersionName = "1.0";
		try {
			String manifest = new String(java.nio.file.Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), "UTF-8");
			java.util.regex.Matcher code = java.util.regex.Pattern.compile("versionCode=\"(\\d+)\"").matcher(manifest);
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("versionName=\"([^\"]*)\"").matcher(manifest);
			if (code.find() && name.find()) {
				latestVersionCode = Integer.parseInt(code.group(1));
				latestVersionName = name.group(1);
			}
		} catch (Exception e) {
			// run outside the project: keep 1 / "1.0"
		}
	}

	/** Points the app's settings at this server, or (offline) at a loopback address where nothing listens. */
	public synchronized void offline(boolean offline) {
		String target = offline ? NOWHERE : host;
		System.setProperty("zhongyi.server.host", target);
		System.setProperty("zhongyi.ftp.host", target);
		System.setProperty("http.proxyHost", target);
		System.setProperty("http.proxyPort", String.valueOf(web.port()));
		try {
			Class.forName("com.tellenix.exam.ExamActivity").getField("SERVER_IP").set(null, target);
		} catch (Throwable e) {
			// the app is not on the class path: only the properties are set
		}
	}

	public synchronized void reset() {
		try {
			bank.publish();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		accounts.clear();
		withdrawn.clear();
		notes.clear();
		advices.clear();
		setDefaultVersion();
		File[] logs = crashDir().listFiles();
		for (int i = 0; logs != null && i < logs.length; i++) {
			logs[i].delete();
		}
		holdVideos(false);
		offline(false);
	}

	public synchronized void holdVideos(boolean held) {
		videosHeld = held;
		notifyAll();
	}

	synchronized void awaitVideos() throws InterruptedException {
		while (videosHeld) {
			wait();
		}
	}

	public synchronized void addUser(String account, String userKey, String phoneId) {
		Account user = new Account();
		user.account = account;
		user.userKey = userKey;
		user.phoneId = phoneId;
		accounts.put(account, user);
	}

	public synchronized void setVip(String account) {
		existing(account).vip = true;
	}

	public synchronized void setBalance(String account, int balance) {
		existing(account).balance = balance;
	}

	public synchronized int balance(String account) {
		return existing(account).balance;
	}

	public synchronized void setUnbindsLeft(String account, int count) {
		existing(account).unbindsLeft = count;
	}

	public synchronized void buyCourses(String account, int productId) {
		existing(account).courses.add(productId);
	}

	public synchronized void withdrawCourses(int productId) {
		withdrawn.add(productId);
	}

	public synchronized void addFavorite(String account, int questionId) {
		existing(account).favorites.add(questionId);
	}

	public synchronized void addWrong(String account, int questionId) {
		existing(account).wrongSet.add(questionId);
	}

	public synchronized List<Integer> favorites(String account) {
		return new ArrayList<Integer>(existing(account).favorites);
	}

	public synchronized List<Integer> wrongSet(String account) {
		return new ArrayList<Integer>(existing(account).wrongSet);
	}

	public synchronized long putNote(String account, int questionId, String text) {
		Note note = note(account, questionId, true);
		note.content = text;
		note.status = 1;
		note.time = nextTime();
		return note.time;
	}

	public synchronized Map<Integer, String> notes(String account) {
		Map<Integer, String> texts = new HashMap<Integer, String>();
		for (Note note : notes) {
			if (note.account.equals(account) && note.status == 1) {
				texts.put(note.questionId, note.content);
			}
		}
		return texts;
	}

	public synchronized String userKey(String account) {
		Account user = accounts.get(account);
		return user == null ? null : user.userKey;
	}

	public synchronized List<String> advices() {
		return new ArrayList<String>(advices);
	}

	public File crashDir() {
		return new File(bank.ftpRoot, "ZHONGYIZONGHE/crash");
	}

	public File ftpRoot() {
		return bank.ftpRoot;
	}

	public synchronized void setLatestVersion(int code, String name) {
		latestVersionCode = code;
		latestVersionName = name;
	}

	private Account existing(String account) {
		Account user = accounts.get(account);
		if (user == null) {
			throw new IllegalArgumentException("no user " + account + ": addUser first");
		}
		return user;
	}

	/** The user, when the key matches and the phone is the bound one (or none is bound yet); else null. */
	Account authorised(String account, String userKey, String phoneId) {
		Account user = accounts.get(account);
		if (user == null || !user.userKey.equals(userKey) || user.phoneId != null && !user.phoneId.equals(phoneId)) {
			return null;
		}
		return user;
	}

	Note note(String account, int questionId, boolean create) {
		for (Note note : notes) {
			if (note.account.equals(account) && note.questionId == questionId) {
				return note;
			}
		}
		if (!create) {
			return null;
		}
		Note note = new Note();
		note.account = account;
		note.questionId = questionId;
		notes.add(note);
		return note;
	}

	/** Epoch milliseconds, rising with every call. */
	long nextTime() {
		lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
		return lastTime;
	}
}
