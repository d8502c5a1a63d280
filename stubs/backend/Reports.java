// Part of the stand-in for the app's backend server: the assessment forms and reports.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The report lists: informationAssessment (信息评估表), AssessmentReport (评估报告) and
 * medicalExaminationReport (体检报告), each from its list in the seed ("reports": {
 * "information_assessment", "assessment_report", "medical_examination_report"}).
 */
class Reports {
    /** A report: its number, the patient's name and when it was made (seconds). */
    static class Report {
        String number;
        String name;
        long createtime;
    }

    private final List<Report> informationAssessments;
    private final List<Report> assessmentReports;
    private final List<Report> examinationReports;

    Reports(JsonObject seed) {
        Gson gson = new Gson();
        JsonObject reports = seed.getAsJsonObject("reports");
        informationAssessments = gson.fromJson(reports.get("information_assessment"), new TypeToken<ArrayList<Report>>() {
        }.getType());
        assessmentReports = gson.fromJson(reports.get("assessment_report"), new TypeToken<ArrayList<Report>>() {
        }.getType());
        examinationReports = gson.fromJson(reports.get("medical_examination_report"), new TypeToken<ArrayList<Report>>() {
        }.getType());
    }

    /** informationAssessment {keyword, row, limit}. */
    Object informationAssessment(Request request) {
        return search(informationAssessments, request);
    }

    /** AssessmentReport {keyword, row, limit}. */
    Object assessmentReport(Request request) {
        return search(assessmentReports, request);
    }

    /** medicalExaminationReport {keyword, row, limit}. */
    Object examinationReport(Request request) {
        return search(examinationReports, request);
    }

    /**
     * The reports whose number or patient's name holds keyword (all of them for an empty one),
     * that page of them (row, limit), as [{number, name, createtime}].
     */
    private static Object search(List<Report> reports, Request request) {
        String keyword = request.param("keyword") == null ? "" : request.param("keyword").trim();
        List<Report> found = new ArrayList<>();
        for (Report report : reports) {
            if (report.number.contains(keyword) || report.name.contains(keyword)) {
                found.add(report);
            }
        }
        return StandInServer.ok("成功", Articles.page(found, request));
    }
}
