/*
 * Carries the inputs of an inspection scheme check: the bill data, the set of affected row
 * indexes, the form view, the factory, the form field keys, the scene, how the bill was created
 * and whether the immediate inspection path applies. A new instance starts with an empty row set,
 * an InspectProVoluationBase factory, default field keys, the FORM scene and isDrawNow false.
 * billData, view and billCreType stay null until they are set. Setters store references as given,
 * so callers share the objects they pass in.
 */
package kd.qmc.qcbd.business.commonmodel.inspectpro;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.IFormView;
import kd.qmc.qcbd.business.commonmodel.inspectpro.voluation.InspproVoluationKeyModel;
import kd.qmc.qcbd.business.commonmodel.inspectpro.voluation.factory.InspectProVoluationFactory;
import kd.qmc.qcbd.business.commonmodel.inspectpro.voluation.impl.InspectProVoluationBase;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 质检方案报检校验。
 *
 */

public class InspectDealArgs {
	// 单据数据详情
	private DynamicObject billData;
	// 当前操作行索引
	private Set<Integer> rowIndexSet;
	// 视图
	private IFormView view;
	//工厂实例
	private InspectProVoluationFactory factory;
	//表单界面字段标识
	private InspproVoluationKeyModel voluationKeyModel=new InspproVoluationKeyModel();
	//校验场景
	private VOLUSTIONSCENE volustionScene=VOLUSTIONSCENE.FORM;
	//单据创建方式
	private BILLCRETYPE billCreType;
	//判断是否走立即质检方案
	private Boolean isDrawNow;



	public enum VOLUSTIONSCENE{
		/** 表单界面操作 */
		FORM,
		/** 单据界面操作按钮  */
		OPERATE
	}

	public enum BILLCRETYPE{
		/** api */
		API,
		/** 导入  */
		IMPORT
	}


	public InspectDealArgs() {
		this.rowIndexSet = new HashSet<>(16);
		this.factory=new InspectProVoluationBase();
		this.isDrawNow=Boolean.FALSE;
	}

	public DynamicObject getBillData() {
		return billData;
	}

	@SdkDeprecated
	public void setBillData(DynamicObject billData) {
		this.billData = billData;
	}

	/**
	 * Returns the held set itself, so indexes added by a caller change these arguments.
	 */
	public Set<Integer> getRowIndexSet() {
		return rowIndexSet;
	}

	@SdkDeprecated
	public void setRowIndexSet(Set<Integer> rowIndexSet) {
		// Passing null replaces the default empty set, and readers then get null.
		this.rowIndexSet = rowIndexSet;
	}

	public IFormView getView() {
		return view;
	}

	@SdkDeprecated
	public void setView(IFormView view) {
		this.view = view;
	}

	public InspectProVoluationFactory getFactory() {
		return factory;
	}

	@SdkDeprecated
	public void setFactory(InspectProVoluationFactory factory) {
		this.factory = factory;
	}

	@SdkDeprecated
	public InspproVoluationKeyModel getVoluationKeyModel() {
		return voluationKeyModel;
	}

	public void setVoluationKeyModel(InspproVoluationKeyModel voluationKeyModel) {
		this.voluationKeyModel = voluationKeyModel;
	}

	public VOLUSTIONSCENE getVolustionScene() {
		return volustionScene;
	}

	public void setVolustionScene(VOLUSTIONSCENE volustionScene) {
		this.volustionScene = volustionScene;
	}

	public BILLCRETYPE getBillCreType() {
		return billCreType;
	}

	public void setBillCreType(BILLCRETYPE billCreType) {
		this.billCreType = billCreType;
	}

	/**
	 * Returns the wrapper object: false by default, but null if null was set.
	 */
	public Boolean getDrawNow() {
		return isDrawNow;
	}

	public void setDrawNow(Boolean drawNow) {
		isDrawNow = drawNow;
	}
}
