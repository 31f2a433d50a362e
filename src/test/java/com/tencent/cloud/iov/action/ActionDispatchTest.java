/*
 * Checks ActionManager.handleAction under Robolectric. An action name and its arguments given for
 * a view reach the matching method of the view interface the view implements. Names or views
 * without a dispatcher are refused with IllegalStateException. A local ILoginView records only
 * what getLanguage receives, so the first test can show the very response object passed in arrives
 * there.
 */
package com.tencent.cloud.iov.action;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LanguageResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.mc.android.maseraticonnect.account.view.ILoginView;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A presenter's action reaches the view's method through the view interface's committed
 * $ActionDispatcher (ActionManager is set up by MyApp).
 */
@RunWith(RobolectricTestRunner.class)
public class ActionDispatchTest {

    /**
     * Only getLanguage keeps its argument, because get_language is the one action dispatched here.
     */
    private static class LoginView implements ILoginView {
        Object received;

        @Override
        public void challenge(BaseResponse<ChallengeResponse> response) {
        }

        @Override
        public void login(BaseResponse<LoginResponse> response) {
        }

        @Override
        public void checkLoginStatus(BaseResponse response) {
        }

        @Override
        public void getLanguage(BaseResponse<LanguageResponse> response) {
            received = response;
        }

        @Override
        public void getUserAgreementProtocol(BaseResponse<ProtocolResponse> response) {
        }

        @Override
        public void getPrivacyAgreementProtocol(BaseResponse<ProtocolResponse> response) {
        }
    }

    @Test
    public void anActionReachesItsViewMethod() {
        LoginView view = new LoginView();
        BaseResponse<LanguageResponse> response = new BaseResponse<>();

        // get_language maps to getLanguage, and handleAction returns true once the call is
        // dispatched.
        assertTrue(ActionManager.handleAction(view, "get_language", response));

        // assertSame shows the same response object is passed through.
        assertSame(response, view.received);
    }

    @Test
    public void anUnknownActionOrViewIsRefused() {
        try {
            ActionManager.handleAction(new LoginView(), "no_such_action");
            fail();
        } catch (IllegalStateException expected) {
            // the view has dispatchers, none for this action
        }
        try {
            // A plain Object implements no view interface.
            ActionManager.handleAction(new Object(), "get_language");
            fail();
        } catch (IllegalStateException expected) {
            // nothing in the type hierarchy has a dispatcher
        }
    }
}
