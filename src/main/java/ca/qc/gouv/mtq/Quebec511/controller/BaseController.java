package ca.qc.gouv.mtq.Quebec511.controller;

/**
 * Base class of the partial controllers.
 */
public class BaseController {
    
}
