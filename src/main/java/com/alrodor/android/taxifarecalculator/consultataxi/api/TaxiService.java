/*
 * Builds the HTTP requests of the taxi report service and turns its XML replies into model objects
 * or plain strings. searchPlate, sendReport and the two weekly ranking fetches share one endpoint
 * and pass their parameters to HttpHelper. Replies reach the caller only through its
 * AsyncHttpResponseHandler, and the caller then gives the body to parseQueryResult or
 * parsePlateAndType. The remaining helpers format, check and share plate text with no network
 * access, and no state is kept between calls.
 */
package com.alrodor.android.taxifarecalculator.consultataxi.api;

import com.loopj.android.http.AsyncHttpResponseHandler;

import com.alrodor.android.taxifarecalculator.consultataxi.model.QueryResult;
import com.alrodor.android.taxifarecalculator.consultataxi.model.ReportComment;
import com.alrodor.android.taxifarecalculator.consultataxi.model.ReportGroup;
import com.alrodor.android.taxifarecalculator.data.Formatting;
import com.alrodor.android.taxifarecalculator.data.XmlParser;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.common.android.util.http.HttpHelper;

public class TaxiService {

    private static final String SERVICE_ENDPOINT = "https://www.taxireports.example:8081/consultataxi/reportes";

    /**
     * A null or blank plate sends no request, so the handler is never called and the caller must
     * not wait on it. Only surrounding whitespace is removed, so " ABC123 " is sent as ABC123.
     */
    public static void searchPlate(String plate, String version, AsyncHttpResponseHandler handler) {

        if (Formatting.isNotBlank(plate)) {

            String taxiId = plate.trim();

            final Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("id", taxiId);
            params.put("v_app", version);
            params.put("as", "t");

            HttpHelper.get(SERVICE_ENDPOINT + "/consultar", params, handler);
        }
    }

    /**
     * Follows the same blank-plate rule as searchPlate: without a plate there is no request and no
     * callback. Category, comment and rating are sent exactly as given.
     */
    public static void sendReport(String version, String plate, String comment, String category,
                                  String latitude, String longitude, String rating, AsyncHttpResponseHandler handler) {

        if (Formatting.isNotBlank(plate)) {

            String taxiId = plate.trim();

            // A single coordinate is not enough: latitude "4.6" with a blank longitude makes this
            // false.
            boolean useLocation = Formatting.isNotBlank(latitude) && Formatting.isNotBlank(longitude);

            final Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("rt", category);
            params.put("id", taxiId);
            params.put("cm", comment);
            params.put("rat", rating);
            params.put("as", "t");

            // Without both coordinates the report is sent with 0,0
            params.put("lat", useLocation ? latitude : "0");
            params.put("lon", useLocation ? longitude : "0");
            params.put("v_app", version);

            HttpHelper.post(SERVICE_ENDPOINT + "/reportar", params, handler);
        }
    }

    /**
     * Asks the widget path for the weekly best list with WeekRanking code "1". fetchWeekWorst
     * differs only in the code it sends.
     */
    public static void fetchWeekBest(String version, AsyncHttpResponseHandler handler) {

        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("t", WeekRanking.WEEK_BEST.getCode());

        HttpHelper.get(SERVICE_ENDPOINT + "/widget", params, handler);
    }

    public static void fetchWeekWorst(String version, AsyncHttpResponseHandler handler) {

        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("t", WeekRanking.WEEK_WORST.getCode());

        HttpHelper.get(SERVICE_ENDPOINT + "/widget", params, handler);
    }

    /**
     * Reads the value attribute of the placa and tipo elements into a two-slot array: index 0
     * holds the plate and index 1 the type.
     */
    public static final String[] parsePlateAndType(String response) {

        XmlParser parser = new XmlParser(response);

        String[] ret = new String[2];
        ret[0] = parser.getAttribute("placa", "value");
        ret[1] = parser.getAttribute("tipo", "value");

        return ret;
    }

    /**
     * The id element supplies id, size and average. Each report element becomes a ReportGroup, and
     * each of its children becomes a ReportComment, all kept in document order.
     */
    public static final QueryResult parseQueryResult(String response) {

        XmlParser parser = new XmlParser(response);

        QueryResult queryResult = new QueryResult();
        queryResult.setReports(new LinkedList<ReportGroup>());

        String id = parser.getAttribute("id", "value");
        String size = parser.getAttribute("id", "size");
        String average = parser.getAttribute("id", "average");

        queryResult.setId(id);
        // size must hold an integer, or Integer.valueOf throws NumberFormatException and nothing
        // is returned. A blank average, by contrast, becomes 0.
        queryResult.setSize(Integer.valueOf(size));
        queryResult.setAverage(Formatting.isNotBlank(average) ? Float.valueOf(average) : 0F);

        int categories = parser.countElements("report");

        for (int idx = 0; idx < categories; idx++) {

            org.w3c.dom.Node report = parser.getElement("report", idx);
            ReportGroup reportGroup = new ReportGroup();
            reportGroup.setValue(parser.getAttributeValue(report, "value"));
            // Each group's size must also be an integer and each child's id must parse as a long,
            // or the whole parse throws.
            reportGroup.setSize(Integer.valueOf(parser.getAttributeValue(report, "size")));
            reportGroup.setComments(new LinkedList<ReportComment>());
            int reportSize = parser.getChildCount(report);
            for (int childIdx = 0;  childIdx < reportSize; childIdx++) {
                org.w3c.dom.Node item = parser.getChild(report, childIdx);
                ReportComment comment = new ReportComment();
                comment.setText(parser.getAttributeValue(item, "comment"));
                comment.setDate(parser.getAttributeValue(item, "date"));
                comment.setId(Long.valueOf(parser.getAttributeValue(item, "id")));
                String rating = parser.getAttributeValue(item, "rating");
                // A missing or blank rating is stored as 0, so rating=" " gives 0 while rating="4"
                // gives 4.
                comment.setRating(rating == null || rating.trim().isEmpty() ? 0 : Integer.valueOf(rating));
                reportGroup.getComments().add(comment);
            }

            queryResult.getReports().add(reportGroup);
        }

        return queryResult;
    }

    /**
     * The result has the plate on the first line, the comments joined by ", " on the second, and a
     * fixed share line on the third.
     */
    public static final String buildShareText(String plate, List<String> comments) {

        StringBuilder sb = new StringBuilder();
        sb.append(plate).append("\n");
        for (String comment : comments) {
            sb.append(comment).append(", ");
        }
        // Drop the trailing ", "
        if (!comments.isEmpty()) {
            // The two deletions remove the space and then the comma, so ABC123 with comments a and
            // b gives "ABC123\na, b" before the share line. With no comments nothing is deleted,
            // so the newline after the plate stays.
            sb.deleteCharAt(sb.length() - 1);
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("\n").append("Compartido con Calculadora de tarifas para Android: https://links.example/calculadora");

        return sb.toString();
    }

    /**
     * Inserts a hyphen after the third character, so ABC123 becomes ABC-123. A plate that is null
     * or not exactly six characters long gives null, and that includes an already formatted
     * ABC-123.
     */
    public static final String formatPlate(String plate) {
        if (plate != null && plate.length() == 6) {
            return new StringBuilder(plate.substring(0, 3)).append('-').append(plate.substring(3)).toString();
        }
        return null;
    }

    /**
     * The whole trimmed string must be three letters, then at most one whitespace character or
     * hyphen, then three digits. ABC123, abc 123 and ABC-123 pass, while AB1234 fails. plate must
     * not be null, because it is trimmed first.
     */
    public static boolean isValidPlate(String plate) {
        final String PATTERN = "[a-zA-Z]{3}([\\s]??|[-]??)[0-9]{3}";
        Pattern r = Pattern.compile(PATTERN);
        Matcher m = r.matcher(plate.trim());
        return m.matches();
    }
}
