/*
 * Registers a REST controller under the /department prefix that declares no handler methods.
 */
package com.zaltalor.pipme.web;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/department")
public class DepartmentController {

}
