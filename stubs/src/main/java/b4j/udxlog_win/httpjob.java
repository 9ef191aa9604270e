// Stand-in for the HTTP job library module: real HTTP over java.net.http. JobDone is raised on the target's BA,
// with the job as sender, on the UI thread. The system property httpjob.redirect (comma-separated from=to URL
// prefixes) points outside addresses at a local stand-in server.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import javafx.application.Platform;

public class httpjob {
	public boolean _success;
	public String _errormessage = "";
	public String _jobname = "";
	private BA targetBA;
	private byte[] body = new byte[0];
	private int requestNumber;
	private final Request request = new Request();
	/**
	 * Redirect.NORMAL does not follow a redirect from HTTPS to HTTP, which the library's OkHttp
	 * client follows by default.
	 */
	private static final HttpClient client = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build();

	public static class _multipartfiledata {
		public String Dir, FileName, KeyName, ContentType;

		public void Initialize() {
			Dir = FileName = KeyName = ContentType = "";
		}
	}

	/** The request options that a caller may set after the job was started. */
	public static class Request {
		int timeout = 30000;

		public void setTimeout(int ms) {
			timeout = ms;
		}
	}

	public String _initialize(BA ba, String name, Object target) {
		_jobname = name;
		targetBA = BA.of(target);
		return "";
	}

	public Request _getrequest() {
		return request;
	}

	public String _download(String url) {
		send(HttpRequest.newBuilder(uri(url)).GET());
		return "";
	}

	public String _postmultipart(String url, Map fields, List files) throws Exception {
		String boundary = "----stand-in-" + System.nanoTime();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; fields != null && fields.IsInitialized() && i < fields.getSize(); i++)
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields.GetKeyAt(i) + "\"\r\n\r\n"
					+ fields.GetValueAt(i) + "\r\n").getBytes(StandardCharsets.UTF_8));
		for (int i = 0; files != null && files.IsInitialized() && i < files.getSize(); i++) {
			_multipartfiledata fd = (_multipartfiledata) files.Get(i);
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fd.KeyName + "\"; filename=\"" + fd.FileName
					+ "\"\r\nContent-Type: " + fd.ContentType + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			out.write(Files.readAllBytes(new java.io.File(fd.Dir, fd.FileName).toPath()));
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		send(HttpRequest.newBuilder(uri(url)).header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.POST(HttpRequest.BodyPublishers.ofByteArray(out.toByteArray())));
		return "";
	}

	/**
	 * Rewriting by httpjob.redirect exists only in this stub. The first rule whose from part
	 * begins the url wins, and since eq equals that part's length, a url of from plus /x under the
	 * rule from=to becomes to plus /x.
	 */
	private static URI uri(String url) {
		for (String rule : System.getProperty("httpjob.redirect", "").split(",")) {
			int eq = rule.indexOf('=');
			if (eq > 0 && url.startsWith(rule.substring(0, eq))) {
				url = rule.substring(eq + 1) + url.substring(eq);
				break;
			}
		}
		return URI.create(url.replace(" ", "%20"));
	}

	/** Sent from a posted runnable, so never before the caller returns; a newer request of this job replaces an older one. */
	private void send(HttpRequest.Builder builder) {
		int number = ++requestNumber;
		Platform.runLater(() -> client.sendAsync(builder.timeout(Duration.ofMillis(request.timeout)).build(), HttpResponse.BodyHandlers.ofByteArray())
				.whenComplete((response, error) -> Platform.runLater(() -> {
					if (number != requestNumber)
						return;
					_success = error == null && response.statusCode() < 300;
					body = response == null ? new byte[0] : response.body();
					_errormessage = error != null ? String.valueOf(error) : _success ? "" : new String(body, StandardCharsets.UTF_8);
					targetBA.raiseEvent(this, "jobdone", this);
				})));
	}

	public String _getstring() {
		return new String(body, StandardCharsets.UTF_8);
	}

	public File.InputStreamWrapper _getinputstream() {
		File.InputStreamWrapper w = new File.InputStreamWrapper();
		w.setObject(new ByteArrayInputStream(body));
		return w;
	}

	public String _release() {
		body = new byte[0];
		return "";
	}
}
