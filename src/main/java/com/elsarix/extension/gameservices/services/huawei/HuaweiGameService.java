/*
 * Implements the game-services interface on Huawei Mobile Services. initialiseService sets up
 * AppGallery Connect and the JOS app client, then checks for a current player to seed the
 * signed-in flag. signIn either launches the Huawei ID intent, whose result returns through
 * onActivityResult, or runs a silent sign-in. Both paths end in completeSignInProcess, which
 * fetches and caches the game player. Work is asynchronous: most public methods only report
 * whether a request started, and outcomes arrive as events through the extension context. The
 * callbacks share _isSignedIn, _player and _authAccount.
 */
package com.elsarix.extension.gameservices.services.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.DebugUtil;
import com.elsarix.core.utils.IActivityResultExtensionContext;
import com.elsarix.extension.gameservices.events.GameServicesEvent;
import com.elsarix.extension.gameservices.events.PlayerEvent;
import com.elsarix.extension.gameservices.services.IAchievements;
import com.elsarix.extension.gameservices.services.IAuthUtil;
import com.elsarix.extension.gameservices.services.IGameService;
import com.elsarix.extension.gameservices.services.ILeaderboards;
import com.elsarix.extension.gameservices.services.IPlayers;
import com.elsarix.extension.gameservices.services.IQuests;
import com.elsarix.extension.gameservices.services.ISavedGames;
import com.elsarix.extension.gameservices.services.IScreenRecording;
import com.elsarix.extension.gameservices.services.ITurnBasedMultiplayer;
import com.elsarix.extension.gameservices.services.Service;
import com.elsarix.extension.gameservices.services.huawei.achievements.HuaweiAchievements;
import com.elsarix.extension.gameservices.services.huawei.leaderboards.HuaweiLeaderboards;
import com.elsarix.extension.gameservices.utils.Errors;
import com.elsarix.extension.gameservices.utils.Logger;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.AGConnectOptionsBuilder;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.utils.ResourceLoaderUtil;

import java.io.IOException;

public class HuaweiGameService 
        extends     ActivityStateListener
        implements  IGameService, AntiAddictionCallback
{
	/**
	 * The context supplies the activity for every Huawei client call and receives every dispatched
	 * event.
	 */
	public HuaweiGameService(IActivityResultExtensionContext extContext)
	{
		_extContext = extContext;
	}

	/**
	 * Builds fresh parameters from the game default on each call; signIn, signOut and disconnect
	 * all request their AccountAuthService with these.
	 */
	private AccountAuthParams getHuaweiIdParams() {
		return new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
	}
	//
	//	IGameService Interface
	//
	
	@Override
	public boolean initialiseService(Service service)
	{
		Logger.d( TAG, "initialiseService()" );
		// Reset before anything asynchronous starts, so isInitialised reports false until the JOS
		// init success callback sets it.
		_initialised = false;
		_service = service;

		try
		{
			final Context context = _extContext.getActivity();
			// The application and activity are handed to the Huawei libraries here, before
			// client.init is issued.
			HuaweiMobileServicesUtil.setApplication(_extContext.getActivity().getApplication());
			// The config file is optional: AGConnectInstance is initialised from
			// assets/agconnect-services.json only when configurationFileExists could open it;
			// otherwise setup continues without it.
			if (configurationFileExists(context))			{
				AGConnectInstance.initialize(context,
						new AGConnectOptionsBuilder().setInputStream(context.getAssets().open("agconnect-services.json")));
			}
			AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
			final JosAppsClient client = JosApps.getJosAppsClient(_extContext.getActivity());
			ResourceLoaderUtil.setmContext(_extContext.getActivity());
			// Passing this as the AntiAddictionCallback routes the SDK's exit request to onExit.
			// Success leads to a current-player check; failure leads to an initialised_error
			// event.
			client.init(new AppParams(authParams, this))
			.addOnSuccessListener((Void aVoid) -> {
				Logger.d( TAG, "initialiseService::onSuccessListener()" );

				_initialised = true;

				// The getCurrentPlayer outcome only seeds _isSignedIn; initialised is dispatched
				// whether or not a player is signed in.
				Games.getPlayersClient(_extContext.getActivity()).getCurrentPlayer()
						.addOnCompleteListener(new OnCompleteListener<Player>() {
							@Override
							public void onComplete(Task<Player> task)
							{
								_isSignedIn = task.isSuccessful();
								Logger.d( TAG, "initialiseService::getCurrentPlayer(): %b", _isSignedIn );
								_extContext.dispatchEvent( "initialised", "" );
							}
						});
			}).addOnFailureListener((Exception e) -> {
				// The status code from HuaweiGameServiceUtils is formatted together with the
				// exception message as the event data.
				final int code = HuaweiGameServiceUtils.getStatusCodeForException( e );
				Logger.d( TAG, "initialiseService::onFailureListener( [%d:%s] )", code, e.getMessage() );
				_extContext.dispatchEvent( "initialised_error",
						GameServicesEvent.formatForErrorEvent( code, e.getMessage() ) );
			});
			// true means only that init was requested, with the result arriving later as
			// initialised or initialised_error. false means setup threw synchronously, for example
			// if the asset stream failed to open.
			return true;
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
		return false;
	}

	@Override
	public boolean isInitialised()
	{
		return _initialised;
	}
	/**
	 * Call to cleanup any resources.
	 */
	public void dispose()
	{
		// Almost every method dereferences _extContext, so none should be called after dispose.
		_extContext = null;
		_service = null;
	}

	//
	//	Registration
	
	@Override
	public boolean register()
	{
		// Registration is not offered by this service, so this is always false.
		return false;
	}
	
	
	
	//
	//	Authentication
	
	@Override
	public boolean isSignedIn()
	{
		return _isSignedIn;
	}
	
	
	@Override
	public boolean signIn( boolean silently )
	{
		Logger.d( TAG, "signIn( %b )", silently );

		Activity activity = _extContext.getActivity();

		try
		{
			// The interactive intent is used only when the player is not signed in and the call is
			// not silent. Any other case goes through silentSignIn; for example, signIn(false)
			// with _isSignedIn already true takes the silent branch.
			if (!_isSignedIn && !silently)
			{
				AccountAuthService service = AccountAuthManager.getService(activity, getHuaweiIdParams());
				Intent signInIntent = service.getSignInIntent();
				// The outcome returns through onActivityResult under RC_HUAWEI_SIGN_IN_INTENT.
				_extContext.startActivityForResult(signInIntent, RC_HUAWEI_SIGN_IN_INTENT);
			}
			else
			{
				AccountAuthService service = AccountAuthManager.getService(activity, getHuaweiIdParams());
				// Perform silent sign-in.
				Task<AuthAccount> task = service.silentSignIn();
				task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
							@Override
							public void onSuccess(AuthAccount authAccount)
							{
								Logger.d(TAG, "signIn(silently): Authentication succeeded.");
								completeSignInProcess(authAccount);
							}
						}).addOnFailureListener(new OnFailureListener() {
							@Override
							public void onFailure(Exception e)
							{
								Logger.d(TAG, "signIn(silently): FAILED: %d", HuaweiGameServiceUtils.getStatusCodeForException(e));
								// A failed silent sign-in clears the flag, even if initialisation
								// had set it from getCurrentPlayer.
								_isSignedIn = false;
								_extContext.dispatchEvent("signin:failed",
										GameServicesEvent.formatForErrorEvent(HuaweiGameServiceUtils.getStatusCodeForException(e), e.getMessage()));
							}
						});
			}

			// true means a sign-in was started, not that it succeeded; the result comes as
			// signin:success or signin:failed.
			return true;
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
		return false;
	}
	
	/**
	 * Shared end of both sign-in paths: the account is cached only once the game player is
	 * fetched, so _authAccount and _player are set together.
	 */
	private void completeSignInProcess(final AuthAccount account)
	{
		Logger.d( TAG, "completeSignInProcess()" );

		Games.getPlayersClient(_extContext.getActivity()).getGamePlayer()
				.addOnSuccessListener(new OnSuccessListener<Player>() {
							@Override
							public void onSuccess(Player player)
							{
								// The try covers only the logging; an exception while reading
								// player fields is printed and does not stop the flag update or
								// the success event below.
								try {
									Logger.d(TAG, "completeSignInProcess(): SUCCESS");
									_authAccount = account;
									_player = player;
									// Only the presence of the access token is logged, never its
									// value.
									Logger.d(TAG, "player: accessToken: %s", _player.getAccessToken() == null ? "null" : "<redacted>");
									Logger.d(TAG, "player: displayName: %s", _player.getDisplayName());
									Logger.d(TAG, "player: unionId: %s", _player.getUnionId());
									Logger.d(TAG, "player: openId: %s", _player.getOpenId());
									Logger.d(TAG, "player: playerId: %s", _player.getPlayerId());
									Logger.d(TAG, "player: image: %s", _player.getHiResImageUri() == null ? "null" : _player.getHiResImageUri().toString());
									Logger.d(TAG, "player: icon: %s", _player.getIconImageUri() != null ? _player.getIconImageUri().toString() : "null");
									Logger.d(TAG, "player: player sign: %s", _player.getPlayerSign());
								}
								catch (Exception e) {
									e.printStackTrace();
								}

								_isSignedIn = true;

								_extContext.dispatchEvent("signin:success", "" );
							}
						})
				.addOnFailureListener(new OnFailureListener() {
							@Override
							public void onFailure(Exception e)
							{
								Logger.d(TAG, "completeSignInProcess(): FAILED: %d", HuaweiGameServiceUtils.getStatusCodeForException(e));
								_isSignedIn = false;
								_extContext.dispatchEvent("signin:failed",
										GameServicesEvent.formatForErrorEvent(HuaweiGameServiceUtils.getStatusCodeForException(e), e.getMessage()));
							}
						});
	}
	
	
	@Override
	public boolean signOut()
	{
		Logger.d( TAG, "signOut()" );
		
		// When not signed in, nothing is requested and false is returned, so no signout event
		// follows.
		if (isSignedIn())
		{
			AccountAuthService service = AccountAuthManager.getService(_extContext.getActivity(), getHuaweiIdParams());

			Task<Void> signOutTask = service.signOut();
			signOutTask.addOnCompleteListener(new OnCompleteListener<Void>() {
				// The task's outcome is not checked: any completion clears the cached account,
				// player and flag and sends signout:success.
				@Override
				public void onComplete(Task<Void> task)
				{
					Logger.d(TAG, "signOut():complete");
					_authAccount = null;
					_player = null;
					_isSignedIn = false;
					_extContext.dispatchEvent( "signout:success", "" );
				}
			});
			return true;
		}
		return false;
	}
	
	
	@Override
	public com.elsarix.extension.gameservices.objects.Player getPlayer() 
	{		
		Logger.d( TAG, "getPlayer()" );

		// A cached player is converted at once. Otherwise this returns null and starts a fetch
		// whose result is cached without any event, so a later call can return it.
		if (_player != null)
		{
			return HuaweiGameServiceUtils.fromPlayer( _player, _authAccount );
		}
		
		Games.getPlayersClient(_extContext.getActivity()).getGamePlayer()
				.addOnSuccessListener(new OnSuccessListener<Player>() {
					@Override
					public void onSuccess(Player player)
					{
						Logger.d(TAG, "getPlayer(): SUCCESS");
						_player = player;
					}
				})
				.addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception e)
					{
						Logger.d(TAG, "getPlayer(): FAILED: %d", HuaweiGameServiceUtils.getStatusCodeForException(e));
					}
				});

		return null;
	}
	
	
	@Override
	public boolean loadPlayer() 
	{
		Logger.d( TAG, "loadPlayer()" );
		
		// Unlike getPlayer, this refreshes the cache and reports through player:loaded or
		// player:error; it returns false when not signed in.
		if (isSignedIn())
		{
			Games.getPlayersClient(_extContext.getActivity()).getGamePlayer()
					.addOnSuccessListener(new OnSuccessListener<Player>() {
						@Override
						public void onSuccess(Player player)
						{
							Logger.d(TAG, "getPlayer(): SUCCESS");
							_player = player;
							_extContext.dispatchEvent( "player:loaded",
									PlayerEvent.formatForEvent( HuaweiGameServiceUtils.fromPlayer( _player, _authAccount ) ) );
						}
					})
					.addOnFailureListener(new OnFailureListener() {
						@Override
						public void onFailure(Exception e)
						{
							Logger.d(TAG, "getPlayer(): FAILED: %d", HuaweiGameServiceUtils.getStatusCodeForException(e));
							// player:error carries the converted status code and the exception's
							// localized message.
							_extContext.dispatchEvent( "player:error",
									PlayerEvent.formatForError( HuaweiGameServiceUtils.getStatusCodeForException(e), (e==null) ? "Unknown error" : e.getLocalizedMessage() ) );
						}
					});
			return true;
		}
		return false;
	}
	
	
	@Override
	public boolean loadPlayerIcon( com.elsarix.extension.gameservices.objects.Player player ) 
	{
		// The icon is loaded by a PlayerIconLoader; true is returned once its execute has been
		// called.
		Logger.d( TAG, "loadPlayerIcon( %s )", player.iconUrl );
		(new PlayerIconLoader( _extContext, player )).execute();
		return true;
	}


	@Override
	public boolean disconnect()
	{
		Logger.d( TAG, "disconnect()" );

		// Behaves like signOut, including dispatching signout:success rather than a separate
		// disconnect event.
		if (isSignedIn())
		{
			AccountAuthService service = AccountAuthManager.getService(_extContext.getActivity(), getHuaweiIdParams());

			Task<Void> signOutTask = service.signOut();
			signOutTask.addOnCompleteListener(new OnCompleteListener<Void>() {
				@Override
				public void onComplete(Task<Void> task)
				{
					Logger.d(TAG, "disconnect():complete");
					_authAccount = null;
					_player = null;
					_isSignedIn = false;

					_extContext.dispatchEvent( "signout:success", "" );
				}
			});
			return true;
		}
		return false;
	}
	
	
	
	//
	//	Leaderboards
	
	@Override
	public ILeaderboards leaderboards()
	{
		// Created on first use and reused afterwards; the helper shares this service's extension
		// context.
		if (_leaderboards == null)
		{
			_leaderboards = new HuaweiLeaderboards( _extContext );
		}
		return _leaderboards;
	}
	
	
	//
	//	Multiplayer
	
	@Override
	public ITurnBasedMultiplayer turnBasedMultiplayer()
	{
		// Features this service lacks return null, so callers must check the result before use.
		return null;
	}


	
	//
	//	Invitations
	
	
	@Override
	public void loadInvites()
	{
	}


	
	//
	//	Achievements
		
	@Override
	public IAchievements achievements()
	{
		// Created lazily like leaderboards and kept for the life of the service.
		if (_achievements == null)
		{
			_achievements = new HuaweiAchievements( _extContext );
		}
		return _achievements;
	}
	
	
	
	@Override
	public IPlayers players()
	{
		return null;
	}
	
	
	
	//
	//	Snapshots

	
	@Override
	public ISavedGames savedGames()
	{
		return null;
	}

	
	
	//
	//	Quests
	

	@Override
	public IQuests quests()
	{
		return null;
	}

	

	//
	//	Recording
	
	@Override
	public IScreenRecording recording()
	{
		return null;
	}


	//
	//	UI
	
	@Override
	public boolean showUI( String type )
	{		
		// No UI types are handled, so every type gets false.
		return false;
	}

	//
	//	Auth Util

	@Override
	public IAuthUtil authUtil()
	{
		return null;
	}

	//	Activity result listener
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{		
		Logger.d( TAG, "onActivityResult( %d, %d, %s )", requestCode, resultCode, (data == null) ? "null" : DebugUtil.bundleToString(data.getExtras()) );

		// Only the Huawei sign-in request code is handled; other results are ignored.
		switch (requestCode)
		{
			case RC_HUAWEI_SIGN_IN_INTENT:

				// Each failure branch below sends signin:failed; the code is -1 when no Huawei
				// status is available.
				if (data == null)
				{
					_extContext.dispatchEvent( "signin:failed",
							GameServicesEvent.formatForErrorEvent( -1, "No data returned" ) );
					return;
				}

				// The sign-in result arrives as a JSON string in the HUAWEIID_SIGNIN_RESULT extra;
				// if it is missing or empty, a failure is reported.
				String authAccountString = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
				if (TextUtils.isEmpty(authAccountString)){
					_extContext.dispatchEvent( "signin:failed",
							GameServicesEvent.formatForErrorEvent( -1, "Sign-in result not available" ) );
					return;
				}

				try {
					AccountAuthResult signInResult = new AccountAuthResult().fromJson(authAccountString);
					Logger.d( TAG, "onActivityResult(): sign in result: [%d] %s", signInResult.getStatus().getStatusCode(), signInResult.toJson() );
					// Status code 0 continues to completeSignInProcess. Any other code is
					// converted by HuaweiGameServiceUtils.convertStatusCode and reported with the
					// status message.
					if (signInResult.getStatus().getStatusCode() == 0)
					{
						AuthAccount authAccount = signInResult.getAccount();
						completeSignInProcess(authAccount);
					}
					else
					{
						_extContext.dispatchEvent( "signin:failed",
								GameServicesEvent.formatForErrorEvent( HuaweiGameServiceUtils.convertStatusCode(signInResult.getStatus().getStatusCode()), signInResult.getStatus().getStatusMessage() ) );
					}

				} catch (Exception e) {
					// A parse failure is logged through Errors and still reported as
					// signin:failed, so this request ends in an event.
					Errors.handleException( e );
					_extContext.dispatchEvent( "signin:failed",
							GameServicesEvent.formatForErrorEvent( -1, "Failed to read account information" ) );
				}

				break;
		}
	}
	
	//
	//	Addiction prevention

	@Override
	public void onExit()
	{
		Logger.d( TAG, "onExit()" );
		// The SDK's anti-addiction exit request becomes an addiction_prevention event with empty
		// data; no state changes here.
		_extContext.dispatchEvent( "addiction_prevention","" );
	}

	//
	//	Data

    private boolean configurationFileExists(Context context) {
        // Opens the asset and closes it at once to test that it exists; a missing file raises
        // IOException, which is printed and yields false.
        try {
            context.getAssets().open( "agconnect-services.json" ).close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


	/**
	 * Set only by the JOS init success callback, and reset at the start of each initialiseService.
	 */
	private boolean 									_initialised = false;
	private Service										_service;
	/**
	 * Written by the init player check, the sign-in callbacks and sign-out. Read by signIn to
	 * choose its branch, and by signOut, disconnect and loadPlayer as their guard.
	 */
	private boolean 									_isSignedIn = false;
	private IActivityResultExtensionContext				_extContext;
	private HuaweiLeaderboards							_leaderboards = null;
	private HuaweiAchievements							_achievements = null;
	private AuthAccount 								_authAccount;
	/**
	 * Cached by completeSignInProcess, getPlayer and loadPlayer; getPlayer converts it together
	 * with _authAccount.
	 */
	private Player 										_player;

	static public final String							TAG							= "HuaweiGameService";
	/**
	 * Passed to startActivityForResult and matched in onActivityResult to recognise the sign-in
	 * result.
	 */
	static public final int								RC_HUAWEI_SIGN_IN_INTENT 	= 90302;

}
