/*
 * Wraps one FTPClient for a fixed server account to upload a file or the regular files of a
 * folder, delete a remote file, and download a file with percentage progress, extracting it when
 * it is a zip. Each transfer method opens its own session through connect(), reports outcomes as
 * Chinese status strings to a listener, and on its normal path ends with disconnect(). All
 * sessions share the single client field, so calls on one instance must not overlap.
 * extractArchive, unzip and createFile are static and work only on local files.
 */
package com.tellenix.tools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

import com.tellenix.exam.ExamActivity;

public class FtpHelper
{
	// -------------------------变量值定义------------------------------------
	private String host = System.getProperty("zhongyi.ftp.host", "203.0.113.10");// 服务器的ip地址
	private int port = FTP.DEFAULT_PORT;// 端口号默认
	private String username = "ftp_user";// 连接ftp的用户名
	private String password = "YOUR_FTP_PASSWORD";// 连接ftp的密码
	private FTPClient client = new FTPClient();

	// -----------------------方法定义-------------------------------------

	public FtpHelper()
	{
	}

	/**
	 * Opens a session in a fixed order: encoding before connecting, check the greeting reply, log
	 * in and check that reply, then configure the listing parser and switch to passive binary
	 * mode. A non-positive reply at either check disconnects and throws IOException carrying the
	 * code.
	 */
	public void connect() throws IOException
	{
		// 设置ftp的字符集,乱码的解决
		client.setControlEncoding("UTF-8");

		// 连接服务器并获取应答代码
		client.connect(host, port);

		int reply = client.getReplyCode();

		if (!FTPReply.isPositiveCompletion(reply))
		{
			// 不合法时
			client.disconnect();
			throw new IOException("connect fail: " + reply);
		}

		// 用FTPClient.login方法登录
		client.login(username, password);

		reply = client.getReplyCode();
		if (!FTPReply.isPositiveCompletion(reply))
		{
			// 不合法时
			client.disconnect();
			throw new IOException("connect fail: " + reply);
		}
		// 使用FTPClientConfig来配置对于FTPClient
		FTPClientConfig conf = new FTPClientConfig(client.getSystemType().split(" ")[0]);
		// 设置服务端语言为中文，以正确的解析服务端返回内容
		conf.setServerLanguageCode("zh");
		client.configure(conf);
		// 设置为被动模式
		client.enterLocalPassiveMode();
		// 将文件文件类型设置为二进制（图片等，为了不让它给我们自动转成文本文档，而只是数据文件）
		client.setFileType(FTPClient.BINARY_FILE_TYPE);
	}

	// 建立连接并切换到指定目录，连接失败时通知回调并返回false
	private boolean connectAndChangeDirectory(String path, TransferListener listener)
		throws IOException
	{
		// 先建立连接
		try
		{
			connect();
			listener.onTransferEvent("ftp连接成功", 0, null);
		} catch (IOException e1)
		{
			e1.printStackTrace();
			listener.onTransferEvent("ftp连接失败", 0, null);
			// Connection failures are reported to the listener rather than thrown, and false makes
			// the caller skip the transfer.
			return false;
		}
		client.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
		// 创建目录，若当前已存在则不会创建
		client.makeDirectory(path);
		// 切换目录
		client.changeWorkingDirectory(path);
		// storeFile later writes bare file names into this working directory.
		return true;
	}

	// 参数（要上传的文件，目录路径，回调）
	public void uploadFile(File file, String path, TransferListener listener)
		throws IOException
	{
		if (!connectAndChangeDirectory(path, listener))
		{
			return;
		}
		try
		{
			if (storeFile(file, listener))
			{
				listener.onTransferEvent("ftp文件上传成功", 0, file);
			} else
			{
				listener.onTransferEvent("ftp文件上传失败", 0, file);
			}
		} finally
		{
			// Runs even when storeFile throws, so the session closes and the listener gets the
			// disconnect event before the exception propagates.
			disconnectWithCallback(listener);
		}
	}

	public void deleteFile(String path, StatusListener statusListener)
		throws IOException
	{
		// 先建立连接
		try
		{
			connect();
			statusListener.onMessage("ftp连接成功");
		} catch (IOException e1)
		{
			e1.printStackTrace();
			statusListener.onMessage("ftp连接失败");
			return;
		}

		// 判断文件是否存在若不存在，删除会报错
		FTPFile[] ftpFile = client.listFiles(path);
		// An empty listing is taken to mean the path is absent, so no delete is attempted.
		if (ftpFile.length == 0)
		{
			statusListener.onMessage("ftp上文件不存在");
		} else
		{
			if (client.deleteFile(path))
			{
				statusListener.onMessage("ftp文件删除成功");
			} else
			{
				statusListener.onMessage("ftp文件删除失败");
			}
		}
		disconnect();
		statusListener.onMessage("ftp断开连接");

	}

	// 上传文件夹
	public void uploadDirectory(String localDir, String path, TransferListener listener)
		throws IOException
	{
		if (!connectAndChangeDirectory(path, listener))
		{
			return;
		}

		File localFile = new File(localDir);

		// listFiles returns null when localDir is not a readable directory; nothing is then
		// uploaded, but the session is still closed.
		File[] list = localFile.listFiles();
		try
		{
			for (File file : list == null ? new File[0] : list)
			{
				// 子文件夹不上传
				if (!file.isFile())
				{
					// Only direct regular files are sent; subfolder contents are not.
					continue;
				}
				if (storeFile(file, listener))
				{
					listener.onTransferEvent("ftp文件上传成功", 0, file);
				} else
				{
					listener.onTransferEvent("ftp文件上传失败", 0, file);
				}
			}
		} finally
		{
			disconnectWithCallback(listener);
		}
	}

	// 参数（ftp的路径，本地文件路径，文件名，以及回调）
	public void downloadFile(String ftpTempFileName, String newFilePath, String newFileName,
		ProgressListener progressListener)
	{
		try
		{
			connect();
			progressListener.onProgress("ftp连接成功", 0, null);
		} catch (IOException e1)
		{
			e1.printStackTrace();
			System.out.println("connect fail");
			progressListener.onProgress("ftp连接失败", 0, null);
			return;
		}
		// 出错时也要关闭的本地文件流和ftp数据流
		OutputStream localOutput = null;
		InputStream fileInput = null;
		try
		{
			// 判断文件是否存在
			FTPFile[] ftpFile = client.listFiles(ftpTempFileName);
			// Every listed entry whose name equals newFileName triggers a retrieval of
			// ftpTempFileName, so that path should name the file itself.
			if (ftpFile.length == 0)
			{
				progressListener.onProgress("ftp上文件不存在", 0, null);

			} else
			{
				// 创建要写入的本地文件夹
				File file = new File(newFilePath);
				// newFilePath is concatenated directly with the file name below, so it must end
				// with a separator.
				if (!file.exists())
				{
					file.mkdirs();
				}

				for (FTPFile f : ftpFile)
				{
					if (f.getName().compareTo(newFileName) == 0)
					{

						// 本地保存的完整路径
						String newLocalFilePath = newFilePath + newFileName;

						// ftp要下载的文件的大小
						long allDownLoadSize = f.getSize();

						// 指定新老文件
						File oldFile = new File(newLocalFilePath);
						// The old copy is removed because the stream below opens in append mode.
						if (oldFile.exists())
						{
							File tempLocalFile = new File(newLocalFilePath);

							tempLocalFile.delete();

						}
						// 每百分之一进度对应的字节数
						long bufferSize = allDownLoadSize / 100;

						long percent = 0;
						// 创建相应的指定的流来输入和输出
						localOutput = new FileOutputStream(oldFile, true);

						client.setRestartOffset(0);

						fileInput =
							client.retrieveFileStream(ftpTempFileName);

						int bytesRead = 0;
						long totalRead = 0;
						byte[] buffer = new byte[1024];

						while ((bytesRead =
							fileInput.read(buffer)) != -1)
						{
							localOutput.write(buffer, 0, bytesRead);
							totalRead += bytesRead;

							System.out.println("当前的字节:" + totalRead);

							// Percent is totalRead divided by one percent of the size; e.g. a
							// 250000-byte file gives bufferSize 2500, so 12288 bytes give 4 and
							// 13312 give 5, which is reported. Only multiples of 5 are reported, a
							// 1024-byte read spanning several percents can skip one, and files
							// under 100 bytes give bufferSize 0 and no intermediate reports.
							if (bufferSize > 0 && totalRead / bufferSize != percent)
							{
								percent = totalRead / bufferSize;

								System.out.println("当前的进度:" + percent);

								if (percent % 5 == 0)
								{
									progressListener.onProgress("ftp文件正在下载", percent, null);

								}
							}

						}
						// 把已经在缓存好的数据，强制执行写入此文件
						localOutput.flush();
						localOutput.close();
						fileInput.close();

						// zip包则执行解压缩操作，其他文件(如rar)原样保存
						String suffix =
							newFileName.substring(newFileName.lastIndexOf(".") + 1);
						// Suffix is the text after the last dot, compared case-sensitively; an
						// extraction IOException jumps to the catch and skips the final status.
						if (suffix.compareTo("zip") == 0)
						{
							FtpHelper.extractArchive(newLocalFilePath, newFilePath);
						}
						// 主要用于检测完成该命令，false为失败,true为成功
						if (client.completePendingCommand())
						{
							// completePendingCommand reads the final transfer reply after the
							// retrieval stream is closed; only success reports 100 and the saved
							// file.
							progressListener.onProgress("ftp文件下载成功", 100, new File(newFilePath + newFileName));

						} else
						{
							progressListener.onProgress("ftp文件下载失败", 0, null);
						}
					}

				}
			}

			disconnect();
			progressListener.onProgress("ftp断开连接", 0, null);

		} catch (IOException e)
		{
			e.printStackTrace();
			System.out.println("download fail");
			progressListener.onProgress("ftp连接失败", 0, null);
			try
			{
				if (localOutput != null)
					localOutput.close();
				if (fileInput != null)
					fileInput.close();
				client.disconnect();
			} catch (IOException e2)
			{
			}
		}

	}

	/**
	 * 解压缩zip包
	 * 
	 * @param extractFile
	 *            要解压缩的文件
	 * @param extractPath
	 *            指定解压目录
	 */
	public static void extractArchive(String extractFile, String extractPath)
		throws IOException
	{

		File file = new File(extractFile);

		// The output folder is extractPath plus the name between the last "/" and last "."; e.g.
		// "/sd/v/ch1.zip" with extractPath "/sd/v/" gives "/sd/v/ch1", which is deleted and
		// recreated if present.
		int startIndex = extractFile.lastIndexOf("/");
		int endIndex = extractFile.lastIndexOf(".");
		if (startIndex != -1 && endIndex != -1)
		{
			// 创建儿子输出路径的文件夹，若已存在则先删除再重建
			File tempFileOutputPath =
				new File(extractPath + extractFile.substring(startIndex + 1, endIndex));
			if (tempFileOutputPath.exists())
			{
				ExamActivity.deleteRecursive(tempFileOutputPath);
			}

			if (!tempFileOutputPath.exists())
			{
				tempFileOutputPath.mkdirs();

			}

		}

		// A missing or empty archive stops here, after the output folder was already cleared.
		if (!file.exists() || file.length() <= 0L)
		{
			return;

		}

		String descDir =
			extractPath + extractFile.substring(startIndex + 1, endIndex);

		// 开始解压
		unzip(extractFile, descDir);
	}

	/**
	 * 解压缩zip包
	 * 
	 * @param zipFile
	 *            要解压缩的文件
	 * @param descDir
	 *            指定解压目录
	 */
	public static void unzip(String zipFile, String descDir)
		throws IOException
	{
		@SuppressWarnings("rawtypes")
		Enumeration enums = null;
		ZipEntry entry = null;

		ZipFile zip = new ZipFile(zipFile, "UTF-8");
		System.out.println("要解压的文件是:" + zip.toString());
		String rootPath = new File(descDir).getCanonicalPath();

		for (enums = zip.getEntries(); enums.hasMoreElements();)
		{
			entry = (ZipEntry) enums.nextElement();
			// Directory entries are skipped; createFile makes folders as files need them.
			if (entry.isDirectory())
			{
				System.out.println("打开zip文件里的文件夹:" + entry.getName() + " skipped...");
				continue;
			}
			System.out.println("zip包里的文件: " + entry.getName() + "\t大小为:" + entry.getSize()
				+ "KB");

			String targetPath = new File(descDir, entry.getName()).getCanonicalPath();
			// An entry such as "../x.txt" canonicalizes outside descDir and aborts extraction with
			// IOException; files already written stay on disk.
			if (!targetPath.startsWith(rootPath + File.separator))
			{
				zip.close();
				throw new IOException("invalid zip entry: " + entry.getName());
			}

			byte[] buffer = new byte[1024];
			OutputStream os = new BufferedOutputStream(new FileOutputStream(
				createFile(descDir, entry.getName())));
			InputStream is = new BufferedInputStream(zip.getInputStream(entry));
			int readLen = 0;
			while ((readLen = is.read(buffer, 0, 1024)) != -1)
			{
				os.write(buffer, 0, readLen);
			}

			is.close();
			os.close();
			System.out.println("已经解压出:" + entry.getName());

		}
		zip.close();
	}

	/**
	 * 创建文件
	 * 
	 * @param rootFolder
	 *            创建在这个根目录下
	 * @param relativePath
	 *            创建的文件的相对路径
	 */
	private static File createFile(String rootFolder, String relativePath)
	{
		// A limit as long as the string keeps trailing empty segments; all but the last segment
		// become nested folders, e.g. "a/b/c.mp4" creates rootFolder/a/b and returns
		// rootFolder/a/b/c.mp4.
		String[] path = relativePath.split("/", relativePath.length());
		File file = new File(rootFolder);
		if (path.length > 1)
		{
			for (int i = 0; i < path.length - 1; i++)
			{
				file = new File(file, path[i]);
			}
		}

		if (!file.exists())
			file.mkdirs();

		return new File(file, path[path.length - 1]);
	}

	// 需要关闭流
	private boolean storeFile(File file, TransferListener listener)
		throws IOException
	{
		// 通过输入流，把当前项目中需要上传的ftp文件给关联起来
		InputStream localFileInput = new FileInputStream(file);

		// The local stream is closed whether the store succeeds, fails or throws.
		try
		{
			// 主要用于上传，本地文件流的各个数据，保存到远程服务器中
			return client.storeFile(file.getName(), localFileInput);
		} finally
		{
			localFileInput.close();
		}

	}

	// 最后要退出ftp连接
	public void disconnect() throws IOException
	{
		if (client != null)
		{
			// 退出失败(如连接已断开)时也要断开连接
			try
			{
				// disconnect in finally closes the socket even if logout throws; that exception
				// still propagates.
				client.logout();
			} finally
			{
				client.disconnect();
			}

		}

	}

	private void disconnectWithCallback(TransferListener listener) throws IOException
	{
		// 关闭ftp连接并通知回调
		disconnect();
		listener.onTransferEvent("ftp断开连接", 0, null);

	}

}
