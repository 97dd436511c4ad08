package replacement;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The socket server of port 10030. A request is one write with no terminator:
 * "#E@V#E@R#S@T#A@R" or "#S@A#M@P#L@E#C@O", the command, then '#'-separated fields (account,
 * userKey, phoneId, ...). It ends when the client goes quiet (or closes). Each reply is written in
 * one piece the way its client reads it, and the connection is closed: read to the end (USERLOGIN,
 * GETFILEFROMNET, GETMODIFYTEST, GETMY*, PUTADVICE), one read cut at "@@" (CHARGEFORVIP,
 * JUDGEENOUGHMONEY), 13 bytes (USERREGISTER), or nothing (PUT* and DEL*). A ranking list
 * (GETPAGERANKING*) comes as a longer reply may, in two pieces: the list, then a moment later its "@@".
 */
class SocketService implements Runnable {
	private static final String[] PREFIXES = { "#E@V#E@R#S@T#A@R", "#S@A#M@P#L@E#C@O" };
	private final ReplacementServer server;
	private final ServerSocket listener;

	SocketService(ReplacementServer server, ServerSocket listener) {
		this.server = server;
		this.listener = listener;
		Thread thread = new Thread(this, "replacement-10030");
		thread.setDaemon(true);
		thread.start();
	}

	public void run() {
		while (true) {
			try {
				final Socket socket = listener.accept();
				Thread thread = new Thread(new Runnable() {
					public void run() {
						serve(socket);
					}
				}, "replacement-10030-client");
				thread.setDaemon(true);
				thread.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void serve(Socket socket) {
		try {
			String request = readRequest(socket);
			String reply = null;
			for (String prefix : PREFIXES) {
				if (request.startsWith(prefix)) {
					synchronized (server) {
						reply = answer(request.substring(prefix.length()).split("#", -1));
					}
				}
			}
			if (reply != null) {
				OutputStream out = socket.getOutputStream();
				int cut = request.contains("GETPAGERANKING") ? reply.length() - 2 : reply.length();
				out.write(reply.substring(0, cut).getBytes("UTF-8"));
				out.flush();
				if (cut < reply.length()) {
					Thread.sleep(100);
					out.write(reply.substring(cut).getBytes("UTF-8"));
					out.flush();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				socket.close();
			} catch (Exception e) {
			}
		}
	}

	private static String readRequest(Socket socket) throws Exception {
		InputStream in = socket.getInputStream();
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		socket.setSoTimeout(30000);
		try {
			int n;
			while ((n = in.read(buffer)) > 0) {
				request.write(buffer, 0, n);
				socket.setSoTimeout(150);
			}
		} catch (SocketTimeoutException quiet) {
			// the client sent all it had and waits for the reply
		}
		return request.toString("UTF-8");
	}

	/** The reply to the fields (command first), or null for no reply. */
	private String answer(String[] f) {
		String command = f[0];
		String account = field(f, 1);
		ReplacementServer.Account user = server.authorised(account, field(f, 2), field(f, 3));
		if (command.equals("USERLOGIN")) {
			ReplacementServer.Account known = server.accounts.get(account);
			if (known == null) {
				return "NOUSER";
			}
			if (user == null) {
				return "FALSE";
			}
			user.phoneId = field(f, 3);
			return user.vip ? "VIP9" : "TRUE";
		} else if (command.equals("USERREGISTER")) {
			if (server.accounts.containsKey(account)) {
				return "USERHAVEEXIST";
			}
			server.addUser(account, field(f, 2), field(f, 3));
			return "USERSUCCESSES";
		} else if (command.equals("CHARGEFORVIP")) {
			// a licence check: no code is ever accepted
			return (user == null ? "INVALIDUSER" : user.vip ? "BEENVIPUSER" : "INVALIDCHARGEID") + "@@";
		} else if (command.equals("JUDGEENOUGHMONEY")) {
			return (user == null ? 0 : user.balance) + "@@";
		} else if (command.equals("GETFILEFROMNET")) {
			int paper = number(field(f, 4));
			return handOut(user, paper) ? server.bank.questionList(paper) : "";
		} else if (command.equals("GETMODIFYTEST")) {
			return server.bank.corrections();
		} else if (command.equals("GETPAGERANKINGFORFAVORITE") || command.equals("GETPAGERANKINGFORWRONGSET")) {
			return ranking(command.endsWith("FAVORITE")) + "@@";
		} else if (command.equals("PUTONETESTWRONGSET") || command.equals("PUTONETESTFAVORITE")) {
			if (user != null) {
				List<Integer> topics = server.bank.topics(number(field(f, 4)));
				String record = field(f, 5);
				for (int i = 0; i < record.length() && i < topics.size(); i++) {
					if (record.charAt(i) == '1') {
						(command.endsWith("FAVORITE") ? user.favorites : user.wrongSet).add(topics.get(i));
					}
				}
			}
			return null;
		} else if (command.equals("PUTADVICE")) {
			StringBuilder text = new StringBuilder();
			for (int i = 4; i < f.length; i++) {
				text.append(i > 4 ? "#" : "").append(f[i]);
			}
			if (text.toString().trim().length() == 0) {
				return "FALSE";
			}
			server.advices.add(account + ": " + text);
			return "TRUE";
		} else if (command.equals("GETMYFAVORITE") || command.equals("GETMYWRONGSET")) {
			StringBuilder ids = new StringBuilder();
			if (user != null) {
				for (int id : command.endsWith("FAVORITE") ? user.favorites : user.wrongSet) {
					ids.append(id).append('#');
				}
			}
			return ids.toString();
		} else if (command.matches("(PUT|DEL)NEW(FAVORITE|WRONGSET)")) {
			if (user != null) {
				Set<Integer> set = command.endsWith("FAVORITE") ? user.favorites : user.wrongSet;
				for (int i = 4; i < f.length; i++) {
					if (f[i].matches("\\d+")) {
						if (command.startsWith("PUT")) {
							set.add(Integer.valueOf(f[i]));
						} else {
							set.remove(Integer.valueOf(f[i]));
						}
					}
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Whether the paper's questions go to this user: free papers to anyone; paid ones to a VIP, to
	 * one who bought it, or to one whose balance pays it now (98 and 498 are unlimited cards).
	 */
	private boolean handOut(ReplacementServer.Account user, int paper) {
		int price = server.bank.price(paper);
		if (price <= 0) {
			return price == 0;
		}
		if (user == null) {
			return false;
		}
		if (!user.vip && !user.papers.contains(paper) && user.balance != 98 && user.balance != 498) {
			if (user.balance < price) {
				return false;
			}
			user.balance -= price;
		}
		user.papers.add(paper);
		return true;
	}

	/** The 20 questions most users hold in their favourites (or wrong sets), as (DataBaseType << 16 | QuestionId)#... */
	private String ranking(boolean favorites) {
		Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
		for (ReplacementServer.Account user : server.accounts.values()) {
			for (int id : favorites ? user.favorites : user.wrongSet) {
				counts.put(id, counts.containsKey(id) ? counts.get(id) + 1 : 1);
			}
		}
		TreeMap<Long, Integer> order = new TreeMap<Long, Integer>();
		for (Map.Entry<Integer, Integer> count : counts.entrySet()) {
			order.put(-count.getValue() * 65536L + count.getKey(), count.getKey());
		}
		StringBuilder list = new StringBuilder();
		int n = 0;
		for (int id : order.values()) {
			int type = server.bank.dataBaseType(id);
			if (type > 0 && id < 65536 && n++ < 20) {
				list.append(type << 16 | id).append('#');
			}
		}
		return list.toString();
	}

	private static String field(String[] f, int i) {
		return i < f.length ? f[i] : "";
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
