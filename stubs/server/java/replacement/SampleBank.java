package replacement;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The replacement server's data, built at start from the text files in stubs/server/data:
 * bank.sql becomes ZHONGYIZONGHE.db, packed at the root of Resource.zip; with version.xml and the
 * app's src/main/res/xml/chapterinfo.xml it is put in a temporary FTP root under /ZHONGYIZONGHE/
 * (the app's RESOURCE_ZIP_PATH, VERSION_FILE_PATH, CHAPTER_FILE_PATH, CRASH_DIR_PATH). bank.sql and
 * server.sql together also fill an in-memory database that the server's answers are read from.
 */
class SampleBank {
	final File ftpRoot;
	private final File data;
	private final File bankZip;
	private final Connection db;

	SampleBank(File data) throws Exception {
		this.data = data;
		ftpRoot = Files.createTempDirectory("replacement-ftp").toFile();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				delete(ftpRoot);
			}
		});
		new File(ftpRoot, "ZHONGYIZONGHE/crash").mkdirs();
		File bankFile = File.createTempFile("replacement-bank", ".db");
		Connection bankDb = DriverManager.getConnection("jdbc:sqlite:" + bankFile.getAbsolutePath());
		run(bankDb, new File(data, "bank.sql"));
		bankDb.close();
		bankZip = File.createTempFile("replacement-bank", ".zip");
		bankZip.deleteOnExit();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(bankZip));
		zip.putNextEntry(new ZipEntry("ZHONGYIZONGHE.db"));
		Files.copy(bankFile.toPath(), zip);
		zip.close();
		bankFile.delete();
		publish();

		db = DriverManager.getConnection("jdbc:sqlite::memory:");
		run(db, new File(data, "bank.sql"));
		run(db, new File(data, "server.sql"));
	}

	/** Puts the sample files in the FTP root, over any a test put there. */
	void publish() throws Exception {
		publish(new File(data, "version.xml"), "version.xml");
		publish(new File("src/main/res/xml/chapterinfo.xml"), "chapterinfo.xml");
		publish(bankZip, "Resource.zip");
	}

	/** Copies the file into the FTP root's top folder, then moves it into /ZHONGYIZONGHE/ whole: a download under way gets the old file or the new one, never a missing or half-written one. */
	private void publish(File from, String name) throws Exception {
		File part = new File(ftpRoot, name + ".part");
		Files.copy(from.toPath(), part.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Files.move(part.toPath(), new File(ftpRoot, "ZHONGYIZONGHE/" + name).toPath(), StandardCopyOption.ATOMIC_MOVE);
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}

	private static void run(Connection connection, File script) throws Exception {
		StringBuilder sql = new StringBuilder();
		for (String line : Files.readAllLines(script.toPath())) {
			if (!line.startsWith("--")) {
				sql.append(line).append('\n');
			}
		}
		Statement statement = connection.createStatement();
		for (String one : sql.toString().split(";\\s*\n")) {
			if (one.trim().length() > 0) {
				statement.executeUpdate(one);
			}
		}
		statement.close();
	}

	/** Each row of the query as an array of its column values. */
	synchronized List<Object[]> rows(String sql, Object... params) {
		List<Object[]> rows = new ArrayList<Object[]>();
		try {
			PreparedStatement statement = db.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				statement.setObject(i + 1, params[i]);
			}
			ResultSet result = statement.executeQuery();
			int columns = result.getMetaData().getColumnCount();
			while (result.next()) {
				Object[] row = new Object[columns];
				for (int i = 0; i < columns; i++) {
					row[i] = result.getObject(i + 1);
				}
				rows.add(row);
			}
			statement.close();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return rows;
	}

	/** The paper's price, or -1 when there is no such paper. */
	int price(int paperId) {
		List<Object[]> rows = rows("SELECT Price FROM Paper WHERE PaperId = ?", paperId);
		return rows.isEmpty() ? -1 : ((Number) rows.get(0)[0]).intValue();
	}

	/** The paper's QuestionIds, comma-separated, as GETFILEFROMNET sends them. */
	String questionList(int paperId) {
		StringBuilder list = new StringBuilder();
		for (Object[] row : rows("SELECT QuestionId FROM TestPaper WHERE PaperId = ? ORDER BY rowid", paperId)) {
			list.append(list.length() > 0 ? "," : "").append(row[0]);
		}
		return list.toString();
	}

	/** The QuestionId of each topic of the paper, in the order the app shows them (by QuestionType). */
	List<Integer> topics(int paperId) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Object[] row : rows("SELECT QuestionId FROM DataBaseTest WHERE QuestionId IN"
				+ " (SELECT QuestionId FROM TestPaper WHERE PaperId = ?) ORDER BY QuestionType ASC, rowid", paperId)) {
			ids.add(((Number) row[0]).intValue());
		}
		return ids;
	}

	/** The question's DataBaseType, or -1 when the bank has no such question. */
	int dataBaseType(int questionId) {
		List<Object[]> rows = rows("SELECT DataBaseType FROM DataBaseTest WHERE QuestionId = ?", questionId);
		return rows.isEmpty() ? -1 : ((Number) rows.get(0)[0]).intValue();
	}

	/** The corrections file of GETMODIFYTEST: "DataBaseType#QuestionId#QuestionAnswer#Analysis" lines. */
	String corrections() {
		StringBuilder text = new StringBuilder();
		for (Object[] row : rows("SELECT DataBaseType, QuestionId, QuestionAnswer, Analysis FROM ModifyTest ORDER BY rowid")) {
			text.append(row[0]).append('#').append(row[1]).append('#').append(row[2]).append('#').append(row[3]).append('\n');
		}
		return text.toString();
	}

	/** The product's course tree: root node id to {title, children (id to title)}; empty for no course. */
	Map<Integer, Object[]> courses(int productId) {
		Map<Integer, Object[]> roots = new LinkedHashMap<Integer, Object[]>();
		for (Object[] row : rows("SELECT NodeId, ParentId, Title FROM CourseNode WHERE ProductId = ? ORDER BY rowid", productId)) {
			int id = ((Number) row[0]).intValue();
			int parent = ((Number) row[1]).intValue();
			if (parent == 0) {
				roots.put(id, new Object[] { row[2], new LinkedHashMap<Integer, String>() });
			} else {
				@SuppressWarnings("unchecked")
				Map<Integer, String> children = (Map<Integer, String>) roots.get(parent)[1];
				children.put(id, (String) row[2]);
			}
		}
		return roots;
	}
}
