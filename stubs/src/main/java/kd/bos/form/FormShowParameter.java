// Stand-in for the ERP platform: how a form is to be opened.
package kd.bos.form;

public class FormShowParameter {
}
