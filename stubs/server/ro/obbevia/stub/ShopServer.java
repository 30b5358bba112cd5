/*
 * Stand-in for the shop's servers (orders.shop.example and m.provider.example), which can't be had
 * here; see README. A small HTTPS server on the JDK's com.sun.net.httpserver that answers the app's
 * requests from its own data file, stubs/server/shop.xml, in the XML that the app's parsers read.
 * The tests start it; on its own: see README.
 */
package ro.obbevia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ShopServer
{
	static final File DIR = new File("stubs/server");
	private static HttpsServer server;
	private static Document data;
	/** Pages that a test has the server answer with a text of its own instead of its data. */
	public static final Map<String, String> answers = new ConcurrentHashMap<String, String>();

	public static void main(String[] args) throws Exception
	{
		start();
		System.out.println("Stand-in shop server on https://orders.shop.example and https://m.provider.example (port 443)");
	}

	/** Starts the server with fresh data from shop.xml, unless it already runs. */
	public static synchronized void start() throws Exception
	{
		if (server != null)
			return;
		data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(DIR, "shop.xml"));
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server.jks")))
		{
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", ShopServer::handle);
		server.start();
	}

	public static synchronized void stop()
	{
		if (server != null)
			server.stop(0);
		server = null;
	}

	/** The account of that e-mail in the server's data, with what the server kept for it. */
	public static Element account(String email)
	{
		NodeList accounts = data.getElementsByTagName("account");
		for (int i = 0; i < accounts.getLength(); i++)
		{
			Element account = (Element) accounts.item(i);
			if (account.getAttribute("email").equals(email))
				return account;
		}
		return null;
	}

	static void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = form(exchange);
		byte[] body;
		String type = "text/xml; charset=UTF-8";
		try
		{
			if (path.startsWith("/images/"))
			{
				body = Files.readAllBytes(new File(DIR, path.substring("/images/".length())).toPath());
				type = "image/png";
			}
			else
				body = answer(path, form).getBytes(StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	static synchronized String answer(String path, Map<String, String> form) throws Exception
	{
		Element account = account(String.valueOf(form.get("email")));
		if (answers.containsKey(path))
			return answers.get(path);
		switch (path)
		{
		case "/xml_menu.asp":
			return xml(data.getElementsByTagName("menu").item(0));
		case "/android_get_categories.php":
			return xml(data.getElementsByTagName("categories").item(0));
		case "/android_login.php":
			return login(form.get("myxml"));
		case "/android_gcm_history.php":
			return "<root>" + children(account, "message", false) + "</root>";
		case "/android_account_history.php":
			return "<root>" + children(account, "order", false) + "</root>";
		case "/android_account_history_info.php":
			if (account == null || form.get("oid") == null)
				return "Nu ati trimis nimic pe POST";
			NodeList orders = account.getElementsByTagName("order");
			for (int i = 0; i < orders.getLength(); i++)
			{
				Element order = (Element) orders.item(i);
				if (order.getAttribute("oid").equals(form.get("oid")))
					return "<root><order odate=\"" + order.getAttribute("date") + "\" oid=\"" + order.getAttribute("oid") + "\">"
							+ children(order, null, true) + "</order></root>";
			}
			return "<root></root>";
		default:
			throw new IOException("no such page: " + path);
		}
	}

	/** Checks u and p of the login request; a match keeps the registration and device ids. */
	static String login(String request) throws Exception
	{
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(request)));
		Element account = account(text(doc, "u"));
		if (account == null || !account.getAttribute("password").equals(text(doc, "p")))
			return "<root><status>0</status></root>";
		account.setAttribute("regId", text(doc, "regId"));
		account.setAttribute("idDevice", text(doc, "idDevice"));
		return "<root><status>1</status><firstname>" + account.getAttribute("firstname") + "</firstname><lastname>"
				+ account.getAttribute("lastname") + "</lastname><telefon>" + account.getAttribute("telefon") + "</telefon></root>";
	}

	static String text(Document doc, String tag)
	{
		Node node = doc.getElementsByTagName(tag).item(0);
		return node == null ? "" : node.getTextContent();
	}

	/** The child elements of parent (of that tag, or all), with their own children only when deep. */
	static String children(Element parent, String tag, boolean deep) throws Exception
	{
		StringBuilder out = new StringBuilder();
		if (parent == null)
			return "";
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
			if (child.getNodeType() == Node.ELEMENT_NODE && (tag == null || child.getNodeName().equals(tag)))
				out.append(xml(child.cloneNode(deep)));
		return out.toString();
	}

	static String xml(Node node) throws Exception
	{
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter out = new StringWriter();
		transformer.transform(new DOMSource(node), new StreamResult(out));
		return out.toString();
	}

	static Map<String, String> form(HttpExchange exchange) throws IOException
	{
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}
}
