/*
 * Returns the patrol steps stored for one template within an organisation. Both templateId and
 * orgCode are required request parameters and go straight to TemplatePatrolStepService. This
 * controller does not extend BaseController.
 */
package com.qualano.robot.controller;

import com.qualano.robot.entity.TemplatePatrolStep;
import com.qualano.robot.service.TemplatePatrolStepService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("//templatePatrolStep")
public class TemplatePatrolStepController {
    @Autowired
    private TemplatePatrolStepService templatePatrolStepService;

    @GetMapping("getStepByTemplate")
    public List<TemplatePatrolStep> getStepByTemplate(@RequestParam("templateId") Integer templateId,@RequestParam("orgCode") String orgCode) {
        // The service's list is returned unchanged as the response body.
        return templatePatrolStepService.findStepByTemplateId(templateId,orgCode);
    }
}
