/*
 * What the inspection scheme matcher shares among the factory calls of one run.
 */
package kd.qmc.qcbd.business.commonmodel.inspectpro;

public class InspectProGlobalCache {
}
