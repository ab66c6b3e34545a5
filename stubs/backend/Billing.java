// Stand-in for the billing service that the app's backend asks about payments: it takes none, so orders stay unpaid.
package backend;

class Billing {
    boolean pay(String orderNo) {
        return false;
    }
}
