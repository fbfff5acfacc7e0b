/*
 * Declares workflow calls under /svc/wf: submitting a request, reading it with its approvals and
 * tasks by request id, listing tasks by user, fetching an attachment and posting a task result.
 * Writes use POST and reads use GET, with every value sent under the name in its @RequestParam.
 */
package com.talvidex.owk.osf.client.svc.wf;

import com.talvidex.owk.osf.client.annotation.HttpMethod;
import com.talvidex.owk.osf.client.annotation.RequestMethod;
import com.talvidex.owk.osf.client.annotation.RequestParam;
import com.talvidex.owk.osf.client.annotation.RequestService;
import com.talvidex.owk.osf.client.svc.Local;

import java.io.File;
import java.util.List;

@RequestService(uri = "/svc/wf")
public interface WfService extends Local {
    /**
     * Times travel as Strings, and several users are packed into the single userIDs and userNames
     * Strings rather than arrays, so any separator is a caller convention. The wire names
     * requesterID and firstCheckID differ in case from the Java names.
     */
    @RequestMethod(uri = "/addRequest", method = HttpMethod.POST)
    void addRequest(@RequestParam("requesterID") String requesterId, @RequestParam("subject") String subject, @RequestParam("detail") String detail, @RequestParam("urgency") String urgency, @RequestParam("firstCheckID") String firstCheckId, @RequestParam("startTime") String startTime, @RequestParam("endTime") String endTime, @RequestParam("userIDs") String userIds, @RequestParam("userNames") String userNames, @RequestParam("files") File[] files);

    @RequestMethod(uri = "/getRequestById", method = HttpMethod.GET)
    Request getRequestById(@RequestParam("reqId") String reqId);

    @RequestMethod(uri = "/getApprovesByReqId", method = HttpMethod.GET)
    List<Approve> getApprovesByReqId(@RequestParam("reqId") String reqId);

    @RequestMethod(uri = "/getTasksByReqId", method = HttpMethod.GET)
    List<Task> getTasksByReqId(@RequestParam("reqId") String reqId);

    @RequestMethod(uri = "/getTasksByUserId", method = HttpMethod.GET)
    List<Task> getTasksByUserId(@RequestParam("userId") String userId, @RequestParam("beginDate") String beginDate);

    @RequestMethod(uri = "/getTaskById", method = HttpMethod.GET)
    Task getTaskById(@RequestParam("taskId") String taskId);

    /**
     * Returns the whole attachment as one byte array in memory; filename and path are both sent as
     * request parameters.
     */
    @RequestMethod(uri = "/getAttach", method = HttpMethod.GET)
    byte[] getAttach(@RequestParam("filename") String filename, @RequestParam("path") String path);

    /**
     * useTime is an int while finishTime is a String, and files carries result attachments the
     * same way addRequest does.
     */
    @RequestMethod(uri = "/postTaskResult", method = HttpMethod.POST)
    void postTaskResult(@RequestParam("taskId") String taskId, @RequestParam("status") String status, @RequestParam("resultDesc") String resultDesc, @RequestParam("finishTime") String finishTime, @RequestParam("useTime") int useTime, @RequestParam("files") File[] files);
}
